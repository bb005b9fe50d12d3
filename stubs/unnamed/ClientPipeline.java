// Stand-in for the Ktor HTTP client's request/response pipeline.
package unnamed;

public class ClientPipeline {
    public void intercept(Object phase, Object interceptor) {
    }
}
