package unnamed;

import java.io.Serializable;

/**
 * One cloud storage value with its type code: 2 bool, 3 int, 4 long, 5 float, 6 double, 7 String.
 */
public final class ValueEntry implements Serializable {
    private static final long serialVersionUID = 1L;

    public int type;
    public Object value;
}
