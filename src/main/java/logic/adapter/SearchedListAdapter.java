/*
 * Lists searched channels as rows with a title and a round avatar, and forwards a row tap to an
 * OnChannelInfoClickListener. The caller's list is kept by reference, so its contents decide what
 * is bound and counted. The ViewHolder's click handler maps the tapped row's adapter position back
 * into that list. Unlike FavListAdapter, rows have no delete button, and only onItemClick is ever
 * called.
 */
package logic.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.socialproof.channelinfo.R;
import com.squareup.picasso.Picasso;

import data.model.ChannelInfo;

import java.util.List;

import logic.helpers.Security;
import logic.listener.OnChannelInfoClickListener;

import view.custom.CircleTransform;

public class SearchedListAdapter extends RecyclerView.Adapter<SearchedListAdapter.ViewHolder> {

    private List<ChannelInfo> mChannelInfoList;
    private Context mActivityContext;
    private OnChannelInfoClickListener mOnChannelInfoClickListener;

    public SearchedListAdapter(Context context, List<ChannelInfo> infoObjs){
            mActivityContext = context;
            mChannelInfoList = infoObjs;
    }

    @Override
    public SearchedListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v =  LayoutInflater.from(parent.getContext())
                .inflate(R.layout.custom_search_channel_item, parent, false);
        SearchedListAdapter.ViewHolder vh = new SearchedListAdapter.ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(SearchedListAdapter.ViewHolder holder, int position) {

        // Null entries are skipped, and the holder keeps its previous content.
        ChannelInfo channelInfo = this.mChannelInfoList.get(position);
        if (channelInfo != null) {
            holder.channelTitle.setText(channelInfo.getTitle());

            String avatar;

            // An avatar that fails the isEmptyOrNull check is replaced by the literal "def";
            // ic_def_avatar serves as the placeholder during loading and as the error image if the
            // load fails, and CircleTransform is applied after fit and centerCrop.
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

    @Override
    public int getItemCount() {
        return this.mChannelInfoList.size();
    }

    public void setOnChannelInfoClickListener(OnChannelInfoClickListener listener){
        this.mOnChannelInfoClickListener = listener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        public RelativeLayout channelItemClickable;
        public TextView channelTitle;
        public ImageView channelAvatar;

        public ViewHolder(View v) {
            super(v);
            channelTitle = (TextView)v.findViewById(R.id.item_name);
            channelAvatar = (ImageView)v.findViewById(R.id.img_avatar);
            channelItemClickable = (RelativeLayout)v.findViewById(R.id.whole_item);
            channelItemClickable.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            // NO_POSITION is returned while the row is being removed or layout updates are
            // pending; the guard then drops the tap, as it does when no listener is set.
            int actPos = getAdapterPosition();
            if (actPos == RecyclerView.NO_POSITION || mOnChannelInfoClickListener == null) return;

            mOnChannelInfoClickListener.onItemClick(mChannelInfoList.get(actPos));
        }
    }
}
