// Stand-in for media3's Format (the field p is the sample MIME type).
package androidx.media3.common;

public class b {
    public String p;
}
