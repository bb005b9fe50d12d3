// Stand-in for a library-internal completion listener.
package unnamed;

public interface CompletionListener
{
    void onCompleted(CompletedTask task);

    void onSuccess(Object result);
}
