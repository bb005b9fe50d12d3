// Stand-in for an interceptor registered with the Ktor client's interceptor plugin.
package unnamed;

public class RegisteredInterceptor {
    public RegisteredInterceptor(TernaryFunction block, ClientInstance client, Object continuation) {
    }
}
