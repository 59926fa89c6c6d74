package view.custom;

/**
 * Button callbacks of the dialogs built by GenericViews.
 */
public interface SimpleDialogPopUpListener {

    void onConfirmButtonClick();

    void onCancelButtonClick();
}
