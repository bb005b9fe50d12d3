// Stand-in for the Nefta SDK's event upload task.
package unnamed;

public class LogEventTask implements Runnable
{
    public LogEventTask(int precision, String action, int adType, long time, String category, double gain)
    {
    }

    // The stand-in sends no event anywhere.
    @Override
    public void run()
    {
    }
}
