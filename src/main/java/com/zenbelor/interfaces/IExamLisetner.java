/*
 * Callbacks passing either a position, or a string list with an int type.
 */
package com.zenbelor.interfaces;

import java.util.ArrayList;

/**
 * 响应答题卡
 */

public interface IExamLisetner {
    void setFinishAnwserLiseter(int position);
    void setCommitLisetener(ArrayList<String> data, int type);


}
