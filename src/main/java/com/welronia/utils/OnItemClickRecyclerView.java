/*
 * Two callbacks: one receives an item position, the other a PandingBeans object.
 */
package com.welronia.utils;

import com.welronia.beans.PandingBeans;

public interface OnItemClickRecyclerView {
    void onClickRecyclerView(int position);
    public  void onClickCloseRequest(PandingBeans pandingBeans);
}
