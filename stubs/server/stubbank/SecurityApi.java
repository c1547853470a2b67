/*
 * Stand-in for the bank's servers (stub bank server): the main API's Security area — new device identity,
 * the security-question challenge, the code texted for two-factor login, setting the login PIN, the password policy
 * and password changes, and logging out.
 */
package stubbank;

import static stubbank.Bank.MAX_FAILURES;
import static stubbank.Bank.str;
import static stubbank.StubBankServer.MAIN;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.security.SecureRandom;
import java.util.Locale;

final class SecurityApi {
    private static final SecureRandom RANDOM = new SecureRandom();
    /** How long a texted authentication code stays good. */
    private static final long CODE_LIFETIME_MILLIS = 10 * 60 * 1000;

    private SecurityApi() { }

    static void register(StubBankServer s) {
        Bank bank = s.bank;

        // A new UUID for this installation; the one it sent (if any) loses its registration.
        s.on("POST", MAIN, "Security/NewIdentification", c -> {
            bank.devices.remove(c.uuid());
            String uuid = Bank.newId();
            bank.device(uuid);
            JsonObject r = bank.ok();
            r.addProperty("UUID", uuid);
            return r;
        });

        // Asks for two characters of the answer to one of the customer's security questions.
        s.on("POST", MAIN, "Security/GetChallenge", c -> {
            JsonObject customer = challenged(bank, c);
            if (customer == null) return Bank.denied();
            JsonObject r = bank.ok();
            if (Bank.num(customer, "GalteTorFailures") >= MAX_FAILURES) {
                r.addProperty("Success", false);
                return r;
            }
            var questions = customer.getAsJsonArray("Questions");
            JsonObject q = questions.get(RANDOM.nextInt(questions.size())).getAsJsonObject();
            String answer = str(q, "Answer");
            int first = letter(answer, -1), second = letter(answer, first);
            JsonObject challenge = new JsonObject();
            challenge.addProperty("Attempts", (int) Bank.num(customer, "GalteTorFailures"));
            challenge.addProperty("FirstIndex", Math.min(first, second));
            challenge.addProperty("SecondIndex", Math.max(first, second));
            challenge.addProperty("Nonce", Bank.newId());
            challenge.addProperty("Question", str(q, "Question"));
            challenge.addProperty("Shape", answer.replaceAll("\\S", "x"));
            JsonObject pending = challenge.deepCopy();
            pending.addProperty("Answer", answer);
            customer.add("Challenge", pending);
            r.add("Challenge", challenge);
            return r;
        });

        // The app sends hash(lower(char1) + lower(char2) + nonce); a right answer gives a correlation id for the next step.
        s.on("POST", MAIN, "Security/RespondToChallenge", c -> {
            JsonObject customer = challenged(bank, c);
            if (customer == null) return Bank.denied();
            JsonObject r = bank.ok();
            r.addProperty("MaskedMobileNumber", Bank.mask(str(customer, "MobileNumber")));
            JsonObject ch = (JsonObject) customer.remove("Challenge");
            boolean right = ch != null && Bank.num(customer, "GalteTorFailures") < MAX_FAILURES && Bank.sha256(
                    ("" + str(ch, "Answer").charAt((int) Bank.num(ch, "FirstIndex"))
                            + str(ch, "Answer").charAt((int) Bank.num(ch, "SecondIndex"))).toLowerCase(Locale.ROOT) + str(ch, "Nonce"))
                    .equals(c.str("Hash"));
            if (right) {
                customer.addProperty("GalteTorFailures", 0);
                r.addProperty("CorrelationID", bank.correlate(customer));
            } else {
                Bank.count(customer, "GalteTorFailures");
                r.addProperty("Success", false);
            }
            return r;
        });

        // Checks a new login PIN (four digits) for the logged-in customer; a valid one comes with a secret for the PinSet step.
        s.on("POST", MAIN, "Security/VerifyPIN", c -> {
            if (c.customer() == null) return Bank.denied();
            boolean valid = c.str("PIN") != null && c.str("PIN").matches("\\d{4}");
            JsonObject r = bank.ok();
            r.addProperty("Valid", valid);
            if (valid) r.addProperty("PINSecret", Bank.newId());
            return r;
        });

        // Registers this device for PIN login (PIN use on again); needs a correlation id from a login or an answered challenge.
        s.on("POST", MAIN, "Security/PinSet", c -> {
            JsonObject customer = bank.correlations.get(String.valueOf(c.str("CorrelationID")));
            if (customer == null) return Bank.denied();
            String pin = c.str("PIN");
            boolean valid = pin != null && pin.matches("\\d{4}") && pin.equals(c.str("ConfirmationPIN")) && c.str("PINHash") != null;
            if (valid) {
                JsonObject device = bank.device(c.uuid());
                device.addProperty("Customer", str(customer, "Id"));
                device.addProperty("PINHash", c.str("PINHash"));
                device.addProperty("PINFailures", 0);
                device.addProperty("PINUseEnabled", true);
                customer.addProperty("PIN", pin);
            }
            JsonObject r = bank.ok();
            r.addProperty("Valid", valid);
            return r;
        });

        // Keeps the device's public key for fingerprint login; needs the customer's session or a correlation id.
        s.on("POST", MAIN, "Security/EnableFingerprintLogin", c -> {
            JsonObject customer = bank.correlations.getOrDefault(String.valueOf(c.str("CorrelationID")), c.customer());
            if (customer == null || c.str("PublicKey") == null) return Bank.denied();
            JsonObject device = bank.device(c.uuid());
            device.addProperty("Customer", str(customer, "Id"));
            device.addProperty("PublicKey", c.str("PublicKey"));
            return bank.ok();
        });

        // Forgets the device's public key: no fingerprint login from it until it is enabled again.
        s.onAuth("POST", MAIN, "Security/DisableFingerprintLogin", c -> {
            JsonObject device = ownDevice(bank, c);
            if (device == null) return Bank.denied();
            device.remove("PublicKey");
            return bank.ok();
        });

        // Turns PIN login on this device on or off (Value); off, the pre-login asks for the password instead.
        s.onAuth("POST", MAIN, "Security/EnablePINUse", c -> {
            JsonObject device = ownDevice(bank, c);
            if (device == null) return Bank.denied();
            device.addProperty("PINUseEnabled", Bank.bool(c.body, "Value"));
            return bank.ok();
        });

        // Ends the session when the app is left on this device, or not (Value): the device's login option over the service's.
        s.onAuth("POST", MAIN, "Security/EnableBackgroundEventLogout", c -> {
            JsonObject device = ownDevice(bank, c);
            if (device == null) return Bank.denied();
            device.addProperty("InvalidateOnBackgroundEvent", Bank.bool(c.body, "Value"));
            return bank.ok();
        });

        // Texts a fresh six-digit code to the logged-in customer's mobile (kept on the customer as AuthenticationCode).
        s.onAuth("POST", MAIN, "Security/InitiateAdditionalAuthentication", c -> {
            JsonObject customer = c.customer();
            JsonObject r = bank.ok();
            boolean sent = str(customer, "MobileNumber") != null;
            if (sent) {
                JsonObject code = new JsonObject();
                code.addProperty("Code", String.format(Locale.ROOT, "%06d", RANDOM.nextInt(1_000_000)));
                code.addProperty("Expires", System.currentTimeMillis() + CODE_LIFETIME_MILLIS);
                code.addProperty("Failures", 0);
                customer.add("AuthenticationCode", code);
            } else {
                r.addProperty("ErrorState", "NoMobileNumber");
            }
            r.addProperty("AuthenticationCodeSent", sent);
            return r;
        });

        // Checks the texted code: right once, and wrong at most MAX_FAILURES times before a new one is needed.
        s.onAuth("POST", MAIN, "Security/VerifyAdditionalAuthenticationCode", c -> {
            JsonObject code = c.customer().getAsJsonObject("AuthenticationCode");
            JsonObject r = bank.ok();
            String error = null;
            if (code == null || Bank.num(code, "Failures") >= MAX_FAILURES) {
                error = "MaximumAttemptsExceeded";
            } else if (Bank.num(code, "Expires") < System.currentTimeMillis()) {
                error = "CodeExpired";
            } else if (!str(code, "Code").equals(c.str("AuthenticationCode"))) {
                error = Bank.count(code, "Failures") >= MAX_FAILURES ? "MaximumAttemptsExceeded" : "IncorrectCode";
            }
            if (error == null) {
                c.customer().remove("AuthenticationCode");
            }
            r.addProperty("Verified", error == null);
            r.addProperty("ErrorState", error);
            return r;
        });

        // The rule a new password must meet: a message for the customer and the pattern the app checks it with.
        s.on("GET", MAIN, "Security/GetPasswordPolicy", c -> {
            JsonObject r = bank.ok();
            JsonObject policy = bank.service.getAsJsonObject("PasswordPolicy");
            r.addProperty("Message", str(policy, "Message"));
            r.addProperty("Regex", str(policy, "Regex"));
            return r;
        });

        // Replaces a known (e.g. temporary) password; the customer is the one the correlation id or the session names.
        s.on("POST", MAIN, "Security/UpdatePassword", c -> {
            JsonObject customer = bank.correlations.getOrDefault(String.valueOf(c.str("CorrelationID")), c.customer());
            if (customer == null) return Bank.denied();
            if ((int) Bank.num(customer, "PasswordFailures") >= MAX_FAILURES) return passwordNotUpdated(bank, "PasswordBlocked");
            if (!str(customer, "Password").equals(c.str("OldPassword"))) {
                return passwordNotUpdated(bank, Bank.count(customer, "PasswordFailures") >= MAX_FAILURES ? "PasswordBlocked" : "PasswordIncorrect");
            }
            return newPassword(bank, customer, c.str("NewPassword"));
        });

        // Sets a new password for a customer who forgot theirs, after a step (SMS code or challenge) that issued the correlation id.
        s.on("POST", MAIN, "Security/ResetPassword", c -> {
            JsonObject customer = bank.correlations.get(String.valueOf(c.str("CorrelationID")));
            return customer == null ? Bank.denied() : newPassword(bank, customer, c.str("NewPassword"));
        });

        // The questions a customer may pick from when setting up security questions.
        s.on("GET", MAIN, "Security/GetSuggestedGalteTorQuestions", c -> {
            JsonObject r = bank.ok();
            r.add("Questions", bank.service.getAsJsonArray("SuggestedQuestions"));
            return r;
        });

        // The customer's own questions and answers (to edit them); the customer is the one the correlation id or the session names.
        s.on("POST", MAIN, "Security/GetGalteTorQuestions", c -> {
            JsonObject customer = bank.correlations.getOrDefault(String.valueOf(c.str("CorrelationID")), c.customer());
            if (customer == null) return Bank.denied();
            JsonArray questions = new JsonArray();
            var own = customer.getAsJsonArray("Questions");
            for (int i = 0; own != null && i < own.size(); i++) {
                JsonObject q = own.get(i).getAsJsonObject().deepCopy();
                if (!q.has("QuestionID")) q.addProperty("QuestionID", String.valueOf(i + 1));
                questions.add(q);
            }
            JsonObject r = bank.ok();
            r.add("Questions", questions);
            return r;
        });

        // Replaces the customer's questions and answers (at least three, answers of five or more characters, no question twice).
        s.on("POST", MAIN, "Security/UpdateGalteTorQuestions", c -> {
            JsonObject customer = bank.correlations.getOrDefault(String.valueOf(c.str("CorrelationID")), c.customer());
            JsonArray questions = c.body.has("Questions") ? c.body.getAsJsonArray("Questions") : new JsonArray();
            if (customer == null) return Bank.denied();
            boolean valid = questions.size() >= 3 && Bank.objects(questions).allMatch(q -> str(q, "Question") != null
                    && !str(q, "Question").isBlank() && str(q, "Answer") != null && str(q, "Answer").length() >= 5)
                    && Bank.objects(questions).map(q -> str(q, "Question").toLowerCase(Locale.ROOT)).distinct().count() == questions.size();
            JsonObject r = bank.ok();
            if (!valid) {
                r.addProperty("Success", false);
                return r;
            }
            JsonArray kept = new JsonArray();
            Bank.objects(questions).forEach(q -> {
                JsonObject k = new JsonObject();
                k.addProperty("Question", str(q, "Question"));
                k.addProperty("Answer", str(q, "Answer"));
                kept.add(k);
            });
            customer.add("Questions", kept);
            customer.addProperty("GalteTorFailures", 0);
            r.addProperty("CorrelationID", bank.correlate(customer));
            return r;
        });

        // Forgets this device: no PIN or fingerprint login from it any more, and its sessions end.
        s.on("POST", MAIN, "Security/Unregister", c -> {
            JsonObject device = bank.devices.remove(String.valueOf(c.uuid()));
            if (device == null) return Bank.denied();
            bank.sessions.values().removeIf(session -> device.get("UUID").getAsString().equals(session.uuid));
            c.logout();
            return bank.ok();
        });

        s.on("GET", MAIN, "Security/Deauthenticate", c -> {
            c.logout();
            return null;
        });
    }

    /** Takes the new password if it meets the policy and differs from the current one. */
    private static JsonObject newPassword(Bank bank, JsonObject customer, String password) {
        if (password == null || !password.matches(str(bank.service.getAsJsonObject("PasswordPolicy"), "Regex"))) {
            return passwordNotUpdated(bank, "NewPasswordInvalid");
        }
        if (password.equals(str(customer, "Password"))) return passwordNotUpdated(bank, "NewPasswordRecentlyUsed");
        customer.addProperty("Password", password);
        customer.addProperty("TemporaryPassword", false);
        customer.addProperty("PasswordFailures", 0);
        JsonObject r = bank.ok();
        r.addProperty("PasswordUpdated", true);
        return r;
    }

    private static JsonObject passwordNotUpdated(Bank bank, String errorState) {
        JsonObject r = bank.ok();
        r.addProperty("PasswordUpdated", false);
        r.addProperty("ErrorState", errorState);
        return r;
    }

    /** The customer being challenged: the session's, or before login the one this device is registered to. */
    private static JsonObject challenged(Bank bank, Call c) {
        if (c.customer() != null) return c.customer();
        JsonObject device = bank.devices.get(c.uuid());
        return device == null ? null : bank.customer("Id", str(device, "Customer"));
    }

    /** The calling device when it is registered to the session's customer, else null. */
    private static JsonObject ownDevice(Bank bank, Call c) {
        JsonObject device = bank.devices.get(String.valueOf(c.uuid()));
        return device != null && str(c.customer(), "Id").equals(str(device, "Customer")) ? device : null;
    }

    /** A random index of a non-space character of the answer, other than the one given. */
    private static int letter(String answer, int other) {
        int i;
        do i = RANDOM.nextInt(answer.length()); while (i == other || answer.charAt(i) == ' ');
        return i;
    }
}
