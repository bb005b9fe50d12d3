// Stand-in for the Sentry SDK's User, under the names the callers use: c id, d email, f username.
package io.sentry.protocol;

public class d0
{
    public String b;
    public String c;
    public String d;
    public String e;
    public String f;
    public String g;
}
