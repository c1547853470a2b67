/*
 * Holds a list of Translator objects, storing the caller's list itself rather than a copy, so
 * outside changes show through getTranslators.
 */
package app.translation;

import java.util.List;

import translator.Translator;

public final class TranslatorList {

    private final List<Translator> translators;

    public TranslatorList(List<? extends Translator> list) {
        this.translators = (List<Translator>) list;
    }

    public final List<Translator> getTranslators() {
        return this.translators;
    }
}
