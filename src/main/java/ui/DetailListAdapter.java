package ui;

import listadapters.PaymentDetailAdapter;

/**
 * A plain list of detail rows: the rows, their view holders and view types are the ones
 * PaymentDetailAdapter gives every details list.
 */
public class DetailListAdapter extends PaymentDetailAdapter {
}
