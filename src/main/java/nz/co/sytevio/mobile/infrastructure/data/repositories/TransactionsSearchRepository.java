/*
 * Sets out a transaction search contract: start a search, store a query, and receive a page of
 * results with a flag for whether more can load. Query carries eight optional criteria, set
 * through chained setters. equals and hashCode compare all eight, so two queries with the same
 * criteria are equal whatever order the setters ran in. Query is Serializable and Cloneable, and
 * clone copies field references only.
 */
package nz.co.sytevio.mobile.infrastructure.data.repositories;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

import app.banking.repository.BaseView;

import nz.co.sytevio.mobile.infrastructure.data.model.accounts.Transaction;

public interface TransactionsSearchRepository extends BaseView {

    void searchTransactions(Query query, boolean refresh);

    void saveQuery(Query query);

    /**
     * canLoadMore is a boxed Boolean, so null is a possible value alongside true and false.
     */
    void onTransactionsLoaded(Query query, ArrayList<Transaction> transactions, Boolean canLoadMore, int page);

    /**
     * Every criterion starts null; the amounts are boxed Doubles, so an unset amount stays
     * distinct from zero.
     */
    class Query implements Serializable, Cloneable {

        private String description;
        private String code;
        private Double maxAmount;
        private Double minAmount;
        private Date fromDate;
        private Date toDate;
        private String reference;
        private String particulars;

        /**
         * Object.clone copies field references, so a clone shares its Date objects with the
         * source. Mutating one of those dates changes both queries, while reassigning a field
         * through a setter changes only one. Query is Cloneable, so the declared exception is not
         * thrown here.
         */
        @Override
        public Object clone() throws CloneNotSupportedException {
            return super.clone();
        }

        @Override
        public boolean equals( Object o ) {
            if (this == o) return true;
            // Requires exactly the same class, so an instance of a subclass never equals a plain
            // Query.
            if (o == null || getClass() != o.getClass()) return false;

            Query query = (Query) o;

            // Each field is compared null-safely: two nulls match, and null never matches a value.
            // Double.equals compares bit patterns, so 0.0 and -0.0 differ while NaN equals NaN.
            if (fromDate != null ? !fromDate.equals(query.fromDate) : query.fromDate != null) return false;
            if (toDate != null ? !toDate.equals(query.toDate) : query.toDate != null) return false;
            if (minAmount != null ? !minAmount.equals(query.minAmount) : query.minAmount != null) return false;
            if (maxAmount != null ? !maxAmount.equals(query.maxAmount) : query.maxAmount != null) return false;
            if (particulars != null ? !particulars.equals(query.particulars) : query.particulars != null)
                return false;
            if (code != null ? !code.equals(query.code) : query.code != null) return false;
            if (description != null ? !description.equals(query.description) : query.description != null)
                return false;
            return reference != null ? reference.equals(query.reference) : query.reference == null;
        }

        @Override
        public int hashCode() {
            // Uses the same eight fields as equals, so equal queries hash alike. A query with
            // every field null hashes to 0, because each step is 31 * 0 + 0.
            int result = fromDate != null ? fromDate.hashCode() : 0;
            result = 31 * result + (toDate != null ? toDate.hashCode() : 0);
            result = 31 * result + (minAmount != null ? minAmount.hashCode() : 0);
            result = 31 * result + (maxAmount != null ? maxAmount.hashCode() : 0);
            result = 31 * result + (particulars != null ? particulars.hashCode() : 0);
            result = 31 * result + (code != null ? code.hashCode() : 0);
            result = 31 * result + (description != null ? description.hashCode() : 0);
            result = 31 * result + (reference != null ? reference.hashCode() : 0);
            return result;
        }

        public String getDescription() {
            return description;
        }

        public String getCode() {
            return code;
        }

        public Double getMaxAmount() {
            return maxAmount;
        }

        public Double getMinAmount() {
            return minAmount;
        }

        public Date getFromDate() {
            return fromDate;
        }

        public Date getToDate() {
            return toDate;
        }

        public String getReference() {
            return reference;
        }

        public String getParticulars() {
            return particulars;
        }

        /**
         * Returns this so setters chain. For example, new Query().setCode("x").setMinAmount(10.0)
         * gives back the same object with two criteria set.
         */
        public Query setDescription(String description) {
            this.description = description;
            return this;
        }

        public Query setCode(String code) {
            this.code = code;
            return this;
        }

        public Query setMaxAmount(Double maxAmount) {
            this.maxAmount = maxAmount;
            return this;
        }

        public Query setMinAmount(Double minAmount) {
            this.minAmount = minAmount;
            return this;
        }

        public Query setFromDate(Date fromDate) {
            this.fromDate = fromDate;
            return this;
        }

        public Query setToDate(Date toDate) {
            this.toDate = toDate;
            return this;
        }

        public Query setReference(String reference) {
            this.reference = reference;
            return this;
        }

        public Query setParticulars(String particulars) {
            this.particulars = particulars;
            return this;
        }

    }
}
