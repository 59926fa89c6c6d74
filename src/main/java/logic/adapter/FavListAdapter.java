/*
 * Shows a list of ChannelInfo items as rows with a title, three formatted counts and a round
 * avatar, and reports taps back through an OnChannelInfoClickListener. The adapter keeps the
 * caller's list by reference, so addItem, deleteItemByObj and any outside edit all change what
 * onBindViewHolder and getItemCount read. Each ViewHolder finds its views once, and its onClick
 * maps the holder's current adapter position back into that same list before calling the listener.
 * Taps do nothing until a listener is set with setOnChannelInfoClickListener.
 */
package logic.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.socialproof.channelinfo.R;
import com.squareup.picasso.Picasso;

import data.model.ChannelInfo;

import java.util.List;

import logic.helpers.DataFormatConverter;
import logic.helpers.Security;
import logic.listener.OnChannelInfoClickListener;

import view.custom.CircleTransform;

public class FavListAdapter extends RecyclerView.Adapter<FavListAdapter.ViewHolder>{

    /**
     * Held by reference rather than copied; the ViewHolder click handler indexes into this same
     * list.
     */
    private List<ChannelInfo> mChannelInfoList;
    private Context mActivityContext;
    private OnChannelInfoClickListener mOnChannelInfoClickListener;

    public FavListAdapter(Context context, List<ChannelInfo> infoObjs){
        mActivityContext = context;
        mChannelInfoList = infoObjs;
    }

    /**
     * Appends to the shared list; this method makes no notify call on the adapter.
     */
    public void addItem(ChannelInfo info){
        mChannelInfoList.add(info);
    }

    /**
     * Removes the first element equal to info via List.remove(Object); nothing changes if none
     * matches, and no notify call is made.
     */
    public void deleteItemByObj(ChannelInfo info){
        mChannelInfoList.remove(info);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v =  LayoutInflater.from(parent.getContext())
                .inflate(R.layout.custom_fav_channel_item_pro, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // Null entries are skipped, leaving the holder's views as they were.
        ChannelInfo channelInfo = this.mChannelInfoList.get(position);
        if (channelInfo != null) {
            holder.channelTitle.setText(channelInfo.getTitle());

            // Each count goes through DataFormatConverter.getPrettyDecimal before it is shown.
            holder.channelSubsCount.setText(DataFormatConverter.getPrettyDecimal(channelInfo.getSubsCount()));
            holder.channelVidsCount.setText(DataFormatConverter.getPrettyDecimal(channelInfo.getVidsCount()));
            holder.channelViewsCount.setText(DataFormatConverter.getPrettyDecimal(channelInfo.getViewsCount()));

            String avatar;
            // When the avatar fails the isEmptyOrNull check, the literal "def" is loaded instead;
            // ic_def_avatar is the placeholder while loading and the error image if loading fails.
            if (!Security.isEmptyOrNull(channelInfo.getAvatar())) avatar = channelInfo.getAvatar();
                else avatar = "def";

            Picasso.with(this.mActivityContext)
                    .load(avatar)
                    .error(R.mipmap.ic_def_avatar)
                    .placeholder(R.mipmap.ic_def_avatar)
                    .fit().centerCrop()
                    .transform(new CircleTransform())
                    .into(holder.channelAvatar);
        }

    }

    public void setOnChannelInfoClickListener(OnChannelInfoClickListener listener){
        this.mOnChannelInfoClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return this.mChannelInfoList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        public RelativeLayout channelItemClickable;
        public TextView channelTitle;
        public TextView channelSubsCount;
        public TextView channelVidsCount;
        public TextView channelViewsCount;
        public ImageButton btnDelete;
        public ImageView channelAvatar;

        public ViewHolder(View v) {
            super(v);

            channelTitle = (TextView)v.findViewById(R.id.tv_title);
            channelSubsCount = (TextView)v.findViewById(R.id.tv_subs);
            channelVidsCount = (TextView)v.findViewById(R.id.tv_vids);
            channelViewsCount = (TextView)v.findViewById(R.id.tv_views);

            channelAvatar = (ImageView)v.findViewById(R.id.img_avatar);

            btnDelete = (ImageButton)v.findViewById(R.id.btn_delete_item);
            btnDelete.setOnClickListener(this);

            channelItemClickable = (RelativeLayout)v.findViewById(R.id.whole_item);
            channelItemClickable.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition gives NO_POSITION while the row is being removed or updates are
            // pending, so this guard keeps get(-1) from being called; taps are also dropped when
            // no listener is set.
            int actPos = getAdapterPosition();
            if (actPos == RecyclerView.NO_POSITION || mOnChannelInfoClickListener == null) return;

            // The delete button and the whole row share this handler, so the clicked view's id
            // picks the callback: removal also passes the position, while a row tap passes only
            // the item.
            switch (v.getId()){
                case R.id.btn_delete_item:
                    mOnChannelInfoClickListener.onItemRemove(actPos, mChannelInfoList.get(actPos));
                    break;
                case R.id.whole_item:
                    mOnChannelInfoClickListener.onItemClick(mChannelInfoList.get(actPos));
                    break;
            }
        }
    }
}
