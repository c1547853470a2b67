package translator;

/**
 * One translator held by app.translation.TranslatorList. Nothing in the app calls a member on it,
 * so the type declares none.
 */
public interface Translator {
}
