package events;

/**
 * Posted (sticky) when a direct debit has been deleted, so the direct debit list reloads.
 */
public class DirectDebitDeleted {
}
