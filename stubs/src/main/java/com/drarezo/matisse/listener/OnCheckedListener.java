// Stand-in for the Matisse picker's listener of its "original" check box (see Matisse.java): the
// system picker has no such box, so the stand-in never calls it.
package com.drarezo.matisse.listener;

public interface OnCheckedListener {
    void onCheck(boolean isChecked);
}
