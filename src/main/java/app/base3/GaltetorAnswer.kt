/*
 * Pairs two answer characters with a nonce and an attempt count, and turns the characters and
 * nonce into a hash through HashUtils. Equality and hashCode cover all four fields, so two answers
 * that differ only in attempts are unequal but still give the same hash string.
 */
package app.base3

import app.support.HashUtils

/**
 * GaltetorAnswer
 **/

class GaltetorAnswer constructor(
        private val nonce: String,
        private val answerChar1: Char,
        private val answerChar2: Char,
        private val attempts: Int) {

    fun hashAnswer(): String {
        // Lowercases both characters and puts them before the nonce, so letter case does not
        // change the hash: 'A', 'b' with nonce "n1" gives "abn1".
        val hashBase = String.format("%c%c%s",
                Character.toLowerCase(answerChar1),
                Character.toLowerCase(answerChar2),
                nonce)
        return HashUtils.hash(hashBase)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GaltetorAnswer) return false

        if (nonce != other.nonce) return false
        if (answerChar1 != other.answerChar1) return false
        if (answerChar2 != other.answerChar2) return false
        if (attempts != other.attempts) return false

        return true
    }

    override fun hashCode(): Int {
        var result = nonce.hashCode()
        result = 31 * result + answerChar1.toInt()
        result = 31 * result + answerChar2.toInt()
        result = 31 * result + attempts
        return result
    }

    override fun toString(): String {
        return "GaltetorAnswer(mNonce=$nonce, mAnswerChar1=$answerChar1, mAnswerChar2=$answerChar2, attempts=$attempts)"
    }

}
