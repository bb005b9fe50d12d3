// Stand-in for an androidx compat library internal that wraps a TextView.
package unnamed;

import android.widget.TextView;

public class TextViewHelper
{
    public TextViewHelper(TextView textView)
    {
    }
}
