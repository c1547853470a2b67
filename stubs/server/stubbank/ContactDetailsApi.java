/*
 * Stand-in for the bank's servers (stub bank server): the main API's contact details area (ContactDetails/*) beside
 * ContactDetails/GetContactDetails in SettingsApi — the rules an email address or phone number must meet (the
 * service's ContactDetailsValidationRules), address suggestions and their addresses (the service's Addresses), the
 * customer's or a business's contact details changed (UpdateContactDetails), and a mobile number saved and verified
 * by the code the bank sends it by SMS (SaveMobileNumber, VerifyMobileAuthenticationCode) or deleted (DeleteMobileNumber).
 */
package stubbank;

import static stubbank.Bank.objects;
import static stubbank.Bank.str;
import static stubbank.StubBankServer.MAIN;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.security.SecureRandom;

final class ContactDetailsApi {
    private static final SecureRandom RANDOM = new SecureRandom();

    private ContactDetailsApi() { }

    static void register(StubBankServer s) {
        Bank bank = s.bank;

        s.onAuth("GET", MAIN, "ContactDetails/GetContactDetailsValidationRules", c -> {
            JsonObject r = bank.ok();
            r.add("ValidationRules", bank.service.getAsJsonObject("ContactDetailsValidationRules"));
            return r;
        });

        // Body: Fragment (what the customer typed), Type; the known addresses whose text holds it.
        s.onAuth("POST", MAIN, "ContactDetails/SuggestAddresses", c -> {
            String fragment = String.valueOf(c.str("Fragment")).toLowerCase();
            JsonArray suggestions = new JsonArray();
            objects(bank.service.getAsJsonArray("Addresses")).filter(a -> text(a).toLowerCase().contains(fragment)).forEach(a -> {
                JsonObject suggestion = new JsonObject();
                JsonArray lines = new JsonArray(); // the first line, then the rest of the address
                for (String line : text(a).split(", ", 2)) lines.add(line);
                suggestion.add("Value", lines);
                suggestion.addProperty("Identifier", str(a, "Identifier"));
                suggestion.addProperty("Type", c.str("Type"));
                suggestions.add(suggestion);
            });
            JsonObject r = bank.ok();
            r.add("Suggestions", suggestions);
            return r;
        });

        // Body: Identifier (of a suggestion), Type.
        s.onAuth("POST", MAIN, "ContactDetails/GetAddress", c -> {
            JsonObject address = objects(bank.service.getAsJsonArray("Addresses"))
                    .filter(a -> str(a, "Identifier").equals(c.str("Identifier"))).findFirst().orElse(null);
            if (address == null) return Bank.denied();
            JsonObject r = bank.ok();
            JsonObject copy = address.deepCopy();
            copy.remove("Identifier");
            r.add("Address", copy);
            return r;
        });

        // Body: ContactDetails, ClientNumber (a business's, else the customer's own). Refused when an email address or
        // phone number breaks the rules; a new or changed mobile number is kept unverified and named in the answer.
        s.onAuth("POST", MAIN, "ContactDetails/UpdateContactDetails", c -> {
            JsonObject owner = SettingsApi.contactOwner(c.customer(), c.str("ClientNumber"));
            JsonObject details = c.body.getAsJsonObject("ContactDetails");
            if (owner == null || details == null || !valid(bank, details)) return failed(bank);
            JsonObject before = owner.getAsJsonObject("ContactDetails");
            String newMobile = null;
            for (JsonObject phone : objects(details.getAsJsonArray("PhoneNumbers")).toList()) {
                boolean known = objects(before.getAsJsonArray("PhoneNumbers"))
                        .anyMatch(p -> str(p, "Value").equals(str(phone, "Value")) && Bank.bool(p, "IsVerified"));
                phone.addProperty("IsVerified", known);
                if (!known && "Mobile".equals(str(phone, "Type")) && newMobile == null) newMobile = str(phone, "Value");
            }
            owner.add("ContactDetails", details);
            objects(details.getAsJsonArray("PhoneNumbers")).filter(p -> "Mobile".equals(str(p, "Type")) && !Bank.bool(p, "IsVerified"))
                    .findFirst().ifPresent(p -> sendCode(c.customer(), str(p, "Value")));
            JsonObject update = new JsonObject();
            update.addProperty("Updated", true);
            if (newMobile != null) update.addProperty("MobileVerificationRequested", newMobile);
            JsonObject r = bank.ok();
            r.add("ContactDetailUpdate", update);
            return r;
        });

        // Body: MobileNumber, CorrelationID; a number the rules take gets a code by SMS (the customer's MobileCode).
        s.onAuth("POST", MAIN, "ContactDetails/SaveMobileNumber", c -> {
            String number = c.str("MobileNumber");
            boolean valid = number != null && number.replace(" ", "").matches(rule(bank, "Mobile"));
            if (valid) sendCode(c.customer(), number);
            JsonObject r = bank.ok();
            r.addProperty("Changed", valid);
            r.addProperty("RequiresVerification", valid);
            return r;
        });

        // Body: Code, CorrelationID; the right code verifies the saved number (added as the main mobile if it is new).
        s.onAuth("POST", MAIN, "ContactDetails/VerifyMobileAuthenticationCode", c -> {
            JsonObject customer = c.customer();
            boolean right = str(customer, "MobileCode") != null && str(customer, "MobileCode").equals(c.str("Code"));
            if (right) {
                String number = str(customer, "PendingMobile");
                JsonArray phones = customer.getAsJsonObject("ContactDetails").getAsJsonArray("PhoneNumbers");
                JsonObject phone = objects(phones).filter(p -> number.equals(str(p, "Value"))).findFirst().orElse(null);
                if (phone == null) {
                    phone = new JsonObject();
                    phone.addProperty("IsMain", objects(phones).noneMatch(p -> "Mobile".equals(str(p, "Type"))));
                    phone.addProperty("Type", "Mobile");
                    phone.addProperty("Value", number);
                    phones.add(phone);
                }
                phone.addProperty("IsVerified", true);
                customer.addProperty("MobileNumber", number);
                customer.remove("MobileCode");
                customer.remove("PendingMobile");
            }
            JsonObject r = bank.ok();
            r.addProperty("Updated", right);
            return r;
        });

        // Body: CorrelationID; the customer's mobile numbers removed (a new one must be verified again).
        s.onAuth("POST", MAIN, "ContactDetails/DeleteMobileNumber", c -> {
            JsonArray phones = c.customer().getAsJsonObject("ContactDetails").getAsJsonArray("PhoneNumbers");
            JsonArray kept = new JsonArray();
            objects(phones).filter(p -> !"Mobile".equals(str(p, "Type"))).forEach(kept::add);
            c.customer().getAsJsonObject("ContactDetails").add("PhoneNumbers", kept);
            c.customer().remove("MobileNumber");
            JsonObject r = bank.ok();
            r.addProperty("Sent", true);
            return r;
        });
    }

    /** The code the bank texts to a mobile number to verify it (kept as the customer's MobileCode). */
    private static void sendCode(JsonObject customer, String number) {
        customer.addProperty("PendingMobile", number);
        customer.addProperty("MobileCode", String.format("%06d", RANDOM.nextInt(1_000_000)));
    }

    /** An address as one line: its lines, suburb, city and post code. */
    private static String text(JsonObject address) {
        StringBuilder b = new StringBuilder();
        for (String k : new String[] {"Line1", "Line2", "Suburb", "City", "PostCode"}) {
            if (str(address, k) != null) b.append(b.length() > 0 ? ", " : "").append(str(address, k));
        }
        return b.toString();
    }

    /** The validation regex of the rule for email ("Email") or a phone number's type (Home, Mobile, Work). */
    private static String rule(Bank bank, String type) {
        JsonObject rules = bank.service.getAsJsonObject("ContactDetailsValidationRules");
        JsonObject rule = "Email".equals(type) ? rules.getAsJsonObject("EmailAddressRule")
                : rules.getAsJsonObject("PhoneNumberRules").getAsJsonObject(type);
        return str(rule, "ValidationRegex");
    }

    private static boolean valid(Bank bank, JsonObject details) {
        for (JsonElement e : details.has("EmailAddresses") ? details.getAsJsonArray("EmailAddresses") : new JsonArray()) {
            if (!String.valueOf(str(e.getAsJsonObject(), "Value")).matches(rule(bank, "Email"))) return false;
        }
        for (JsonElement e : details.has("PhoneNumbers") ? details.getAsJsonArray("PhoneNumbers") : new JsonArray()) {
            JsonObject phone = e.getAsJsonObject();
            if (!String.valueOf(str(phone, "Value")).replace(" ", "").matches(rule(bank, str(phone, "Type")))) return false;
        }
        return true;
    }

    private static JsonObject failed(Bank bank) {
        JsonObject r = bank.ok();
        r.addProperty("Success", false);
        return r;
    }
}
