/*
 * Static helpers that build and show the app's reusable dialogs and a long toast. showDialog shows
 * an alert with one dismiss button and only prints any exception. createSimpleDialog shows a
 * non-cancelable yes/cancel alert that passes each tap to a SimpleDialogPopUpListener and then
 * dismisses it. createBannerDialog shows a titleless banner layout whose image and close icon feed
 * the same listener. Button labels come from the application context held in a static field, while
 * each dialog is built on the activity or context the caller passes.
 */
package view.custom;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.Toast;

import com.socialproof.channelinfo.R;

import data.App;

/**
 * Purpose of this class is to generate instance of a customized dialog windows
 * and other objects, witch can be reused in the entire application.
 */
public class GenericViews {

    /**
     * Read once when the class loads and used only to look up string resources; the dialogs
     * themselves are built on the caller's activity or context.
     */
    private static Context mAppContext  = App.getUniversalContext();

    public static void showDialog (Activity activity, String title, String msg){

        try {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);

            alertDialog.setTitle(title);
            alertDialog.setMessage(msg);

            // The listener body is empty because an AlertDialog dismisses itself after any of its
            // buttons is clicked, so this button only needs to exist.
            alertDialog.setNegativeButton (mAppContext.getResources().getString(R.string.txt_dismis),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
            alertDialog.create().show();
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /*
     *	 SHOWING CALM SIMPLE DEFAULT DIALOG WITH 'YES NO OPTION'!
     */
    public static void createSimpleDialog (Context context, String title, String msg,
                                           boolean hasNegativeButton, final SimpleDialogPopUpListener listener){

        AlertDialog.Builder calmDialog = new AlertDialog.Builder(context);

        calmDialog.setTitle(title);
        calmDialog.setMessage (msg);

        // The listener is called without a null check and before dismissing, so callers must
        // always pass a listener.
        calmDialog.setPositiveButton (App.getUniversalContext().getResources().getString(android.R.string.yes),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick (DialogInterface dialog, int which) {
                        listener.onConfirmButtonClick();
                        dialog.dismiss();
                    }
                });

        // Without this flag the dialog has only the confirm button, and because it is
        // non-cancelable, confirming is then the only way to close it.
        if (hasNegativeButton){  calmDialog.setNegativeButton (context.getResources().getString(android.R.string.cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick (DialogInterface dialog, int which) {
                        listener.onCancelButtonClick();
                        dialog.dismiss();
                    }
                });
        }

        final AlertDialog dialog = calmDialog.create();
        // Non-cancelable blocks the back key and outside touches, so the dialog closes only
        // through one of its buttons.
        dialog.setCancelable(false);
        dialog.show();
    }


    /**
     * Simple long Toast
     */
    public static void createSimpleToast(Context context, String msg){
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }


    /*
     *  SHOWING SIMPLE BANNER DIALOG
     */
    public static void createBannerDialog (Activity activity, final SimpleDialogPopUpListener listener){
        try {
            final Dialog dialogBanner = new Dialog(activity);

            // The no-title feature has to be requested before setContentView; the framework
            // rejects feature requests once content is set.
            dialogBanner.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialogBanner.setContentView(R.layout.dialog_banner);

            // Both lookups expect these ids in dialog_banner; if one is missing, the null view
            // fails on the listener call, the Throwable catch swallows it and no dialog appears.
            ImageView bannerImage   = (ImageView) dialogBanner.findViewById(R.id.imageView2);
            ImageView imgBtnClose   = (ImageView) dialogBanner.findViewById(R.id.img_close);

            // add onclick listener for the banner
            bannerImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onConfirmButtonClick();
                    dialogBanner.dismiss();
                }
            });

            // close dialog button
            imgBtnClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onCancelButtonClick();
                    dialogBanner.dismiss();
                }
            });

            dialogBanner.show();

        }catch (Throwable e){}
    }

}
