// Stand-in for a Jetpack Compose singleton.
package unnamed;

public class ComposeDefaults {
    public static final ComposeDefaults instance = new ComposeDefaults();
}
