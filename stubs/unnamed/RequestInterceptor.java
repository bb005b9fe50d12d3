// Stand-in for a Ktor client request interceptor.
package unnamed;

public class RequestInterceptor {
    public RequestInterceptor(BinaryFunction block, Object continuation, byte tag) {
    }
}
