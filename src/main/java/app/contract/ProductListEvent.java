/*
 * Carries a list of product view models and a flag. Unlike ValueEvent, the constructor takes the
 * flag first.
 */
package app.contract;

import java.util.ArrayList;

import nz.co.sytevio.mobile.ui.accounts.viewmodeldata.ProductViewModel;

public class ProductListEvent extends ValueEvent<ArrayList<ProductViewModel>> {
    public ProductListEvent(boolean flag, ArrayList<ProductViewModel> value) {
        super(value, flag);
    }
}
