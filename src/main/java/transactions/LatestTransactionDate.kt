package transactions

import java.util.Date
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.Transaction

// Each transaction is ordered by its preferred date, falling back to the transaction date.
fun List<Transaction>.latestDate(): Date? {
    // An empty list has no date, so the result is null rather than an exception.
    if (isEmpty()) {
        return null
    }
    // compareValues sorts a null key before any date, so an entry with neither date comes first
    // and yields null.
    return this
        .sortedWith(Comparator { t1, t2 ->
            compareValues(
                t1?.purchaseDate ?: t1?.processedDate,
                t2?.purchaseDate ?: t2?.processedDate
            )
        })
        .first()
        .let {
            it?.purchaseDate ?: it?.processedDate
        }
}
