// Stand-in for a Ktor client response interceptor.
package unnamed;

public class ResponseInterceptor {
    public ResponseInterceptor(TernaryFunction block, Object continuation, byte tag) {
    }
}
