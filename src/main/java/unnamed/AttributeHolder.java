/*
 * Reads styled attributes from an AttributeSet into the public fields, translating each styleable
 * index through attrIndexMap into a case number that picks the typed read.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.SparseIntArray;

public final class AttributeHolder {
  public int referenceId;
  public float alpha;
  public float scale;
  public int intSetting;
  public static final SparseIntArray attrIndexMap = new SparseIntArray();

  public final void readAttributes(Context context, AttributeSet set) {
    TypedArray array = context.obtainStyledAttributes(set, StyleableAttrs.propertySet);
    int count = array.getIndexCount();
    int i = 0;
    while (i < count) {
      int index = array.getIndex(i);
      // SparseIntArray.get returns 0 for an unmapped index, which matches no branch, so such
      // attributes are skipped.
      int act = attrIndexMap.get(index);
      if (act == 5) {
        // Passing the current value as the default keeps it when the attribute holds no usable
        // value.
        referenceId = AttributeReader.getResourceId(array, index, referenceId);
      } else if (act == 6) {
        alpha = array.getFloat(index, alpha);
      } else if (act == 1) {
        scale = array.getFloat(index, scale);
      } else if (act == 2) {
        intSetting = array.getInt(index, intSetting);
      } else if (act == 3) {
        if (array.peekValue(index).type == 3) {
          array.getString(index);
        } else {
          String str = BufferUtils.valueNames[array.getInteger(index, 0)];
        }
      } else if (act == 4) {
        array.getInt(index, 0);
      }
      i++;
    }
    // Recycling must come after every read from the array.
    array.recycle();
  }

  static {
    // Keys are styleable indexes and values are the case numbers tested above; for example index 0
    // selects case 5, the resource id read.
    attrIndexMap.append(2, 1);
    attrIndexMap.append(4, 2);
    attrIndexMap.append(5, 3);
    attrIndexMap.append(1, 4);
    attrIndexMap.append(0, 5);
    attrIndexMap.append(3, 6);
  }
}
