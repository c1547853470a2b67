/*
 * Holds a flag with two arrays, question ids and question objects. Both are stored as given, with
 * no check of length, alignment or null.
 */
package app.contract;

import nz.co.sytevio.mobile.infrastructure.data.model.authentication.GaltetorQuestion;

public class QuestionsEvent extends BaseFlagEvent {
    public final String[] questionIds;

    public final GaltetorQuestion[] questions;

    public QuestionsEvent(boolean flag, String[] questionsIds, GaltetorQuestion[] questions) {
        super(flag);
        this.questionIds = questionsIds;
        this.questions = questions;
    }
}
