/*
 * Base class for the fragments below, giving them shared state and helpers. On attach it casts the
 * host to IFrgToActivityListener, failing at once with a ClassCastException if the host lacks it,
 * and it clears that reference on detach. onCreate then keeps the activity context and a
 * ProgressDialog bound to it. Static fields share the app context and DataBase instance with every
 * subclass. The helpers open a video with a web fallback, open links while ignoring a missing
 * handler, open the store listing with an error dialog as fallback, and test whether the host can
 * still take UI changes.
 */
package view.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;

import com.socialproof.channelinfo.R;

import data.App;
import data.DataBase;

import logic.listener.IFrgToActivityListener;

import view.custom.GenericViews;

public class BaseFrg extends Fragment {

    /**
     * Static, so both are resolved once at class load and shared by every subclass instance;
     * dataBase relies on mAppContext being assigned first, which declaration order ensures.
     */
    protected static Context mAppContext = App.getUniversalContext();
    protected static DataBase dataBase = DataBase.getInstance(mAppContext);

    protected Context mActivityContext;
    protected View view;
    protected ProgressDialog mFrgProgressDialog;
    protected IFrgToActivityListener frgToActivityListener;

    /**
     * Binds the hosting activity as the listener used to send data and events
     * from this fragment to the activity.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            frgToActivityListener = (IFrgToActivityListener) context;
        } catch (ClassCastException e) {
            // Rethrown with the host's description so a host without the interface fails at attach
            // time rather than on the first callback.
            throw new ClassCastException(context.toString() + " WorkActivity must implement IFrgToActivityListener & IDrawerListener");
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        try {
            frgToActivityListener = (IFrgToActivityListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " WorkActivity must implement IFrgToActivityListener & IDrawerListener");
        }
    }


    @Override
    public void onDetach() {
        // Cleared so the fragment holds no reference to a detached host; subclasses that use it
        // after this point get null.
        frgToActivityListener = null;
        super.onDetach();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment is attached by the time onCreate runs, so the activity is available for the
        // context and the progress dialog.
        mActivityContext    = getActivity();
        mFrgProgressDialog  = new ProgressDialog(mActivityContext);
    }

    protected void showSimpleAd (LinearLayout adMainView, String adType) {
        adMainView.setVisibility(View.VISIBLE);
    }

    protected boolean isAllowedUIChange (Activity activity){
        // False when the fragment has no host or the host is finishing; subclasses check this
        // before touching views from async or host callbacks.
        return activity != null && !activity.isFinishing();
    }

    protected void watchYoutubeVideo(String id){
        try {
            // The app's own URI scheme is tried first; when no activity handles it, the web watch
            // page for the same id is opened instead.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + id));
            getActivity().startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            String url = "http://www.youtube.com/watch?v=" + id;
            safeOpenBrowserLink(url);
        }
    }

    protected void safeOpenBrowserLink(String link){
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        try {
            // A missing handler is only printed, so the call does nothing when no app can open the
            // link.
            startActivity(intent);
        } catch (android.content.ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }


    protected void rateApp(){
        Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + App.getUniversalContext().getPackageName());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            // If no app can open the store page, an error dialog is shown on the host activity
            // instead.
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            GenericViews.showDialog(getActivity(), App.getUniversalContext().getResources().getString(R.string.txt_error)
                        , App.getUniversalContext().getResources().getString(R.string.error_open_google_play));
        }
    }

}
