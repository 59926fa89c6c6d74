/*
 * Shows video thumbnails from a VideoObj array and passes the tapped video to an
 * OnVideoClickListener given at construction. onBindViewHolder loads each thumbnail with Picasso.
 * The ViewHolder's click handler looks the video up in the same array by its current adapter
 * position.
 */
package logic.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.socialproof.channelinfo.R;
import com.squareup.picasso.Picasso;

import data.model.VideoObj;

import logic.helpers.Security;
import logic.listener.OnVideoClickListener;

public class VidsAdapter extends RecyclerView.Adapter<VidsAdapter.ViewHolder> {

    /**
     * Public, so outside code can read or replace the array; getItemCount and onClick both read it
     * directly.
     */
    public VideoObj[] mVideoObjArray;
    private Context mActivityContext;
    private OnVideoClickListener mOnVideoClickListener;

    public VidsAdapter(Context context, OnVideoClickListener listener, VideoObj[] objArray){
        mActivityContext = context;
        mVideoObjArray = objArray;
        mOnVideoClickListener = listener;
    }

    @Override
    public VidsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v =  LayoutInflater.from(parent.getContext())
                .inflate(R.layout.custom_video_item, parent, false);
        VidsAdapter.ViewHolder vh = new VidsAdapter.ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(VidsAdapter.ViewHolder holder, int item_pos) {

        VideoObj videoObj = mVideoObjArray[item_pos];
        // Items that are null or lack a thumbnail are not loaded, which leaves the holder's image
        // as it was.
        if (videoObj != null && !Security.isEmptyOrNull(videoObj.getThumbnail())){

            // Unlike the channel adapters, no fit, crop or transform is applied; ic_def_vid covers
            // both loading and failure.
            Picasso.with(mActivityContext)
                    .load(videoObj.getThumbnail())
                    .error(R.mipmap.ic_def_vid)
                    .placeholder(R.mipmap.ic_def_vid)
                    .into(holder.ivTumbnail);
        }
    }

    @Override
    public int getItemCount() {
        return mVideoObjArray.length;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        public RelativeLayout rvWholeItem;
        public ImageView ivTumbnail;

        public ViewHolder(View v) {
            super(v);

            ivTumbnail = (ImageView)v.findViewById(R.id.imgAvatar);
            rvWholeItem = (RelativeLayout)v.findViewById(R.id.whole_item);

            rvWholeItem.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Taps during removal or pending updates give NO_POSITION and are ignored, as are taps
            // when no listener is set.
            int actPos = getAdapterPosition();
            if (actPos == RecyclerView.NO_POSITION || mOnVideoClickListener == null) return;

            mOnVideoClickListener.onVideoSelect(mVideoObjArray[actPos]);
        }
    }

}
