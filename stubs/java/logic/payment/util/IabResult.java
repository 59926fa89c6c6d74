package logic.payment.util;

/**
 * Stand-in for a billing call's outcome: the store's response code.
 */
public class IabResult {

    private final int response;

    public IabResult(int response) {
        this.response = response;
    }

    public boolean isSuccess() {
        return response == IabHelper.BILLING_RESPONSE_RESULT_OK;
    }
}
