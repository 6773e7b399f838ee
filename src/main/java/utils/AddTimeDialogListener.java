/*
 * Receives AddTimeDialog's confirm tap, with one method for each offer type.
 */
package utils;

public interface AddTimeDialogListener {
    /** The "IN" offer was confirmed. */
    void onConfirm();

    /** The "RE" offer was confirmed. */
    void onRewardConfirm();
}
