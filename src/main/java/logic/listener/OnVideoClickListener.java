/*
 * Single callback fired with the video object a user picks.
 */
package logic.listener;

import data.model.VideoObj;

public interface OnVideoClickListener {

    void onVideoSelect(VideoObj videoObj);
}
