/*
 * Maps a Throwable to a localized message: a socket timeout gets the timeout text, other I/O
 * failures get the connection text, and anything else, null included, gets the default text.
 */
package logic.presenter;

import android.content.res.Resources;

import com.socialproof.channelinfo.R;

import data.App;

import java.io.IOException;
import java.net.SocketTimeoutException;

/**
 * Turns a failed call's Throwable into a short text for the user.
 */
public class ErrorHandler {

    public static String getFriendlyError(Throwable t) {
        Resources res = App.getUniversalContext().getResources();
        // This check comes before the IOException check because SocketTimeoutException is one of
        // its subclasses.
        if (t instanceof SocketTimeoutException) {
            return res.getString(R.string.txt_err_timeout);
        } else if (t instanceof IOException) {
            return res.getString(R.string.txt_err_connection);
        }
        return res.getString(R.string.txt_def_error);
    }
}
