/*
 * Stand-in for the bank's servers (stub bank server): the main API's Authentication area — service check,
 * device nonce, password, PIN, fingerprint and SMS-code login, and the device's composite status.
 */
package stubbank;

import static stubbank.Bank.MAX_FAILURES;
import static stubbank.Bank.bool;
import static stubbank.Bank.count;
import static stubbank.Bank.str;
import static stubbank.StubBankServer.MAIN;

import com.google.gson.JsonObject;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;
import java.security.SecureRandom;

final class AuthenticationApi {
    private static final SecureRandom RANDOM = new SecureRandom();

    private AuthenticationApi() { }

    static void register(StubBankServer s) {
        Bank bank = s.bank;

        s.on("GET", MAIN, "Authentication/Ping", c -> {
            JsonObject r = bank.ok();
            r.addProperty("Authenticated", c.session != null);
            r.addProperty("Revision", str(bank.service, "Revision"));
            return r;
        });

        // A fresh nonce for the device; the app signs UUID + nonce for fingerprint login.
        s.on("POST", MAIN, "Authentication/Prepare", c -> {
            String nonce = Bank.newId();
            bank.device(c.uuid()).addProperty("Nonce", nonce);
            JsonObject r = bank.ok();
            r.addProperty("Nonce", nonce);
            return r;
        });

        s.on("POST", MAIN, "Authentication/Authenticate", c -> {
            JsonObject customer = bank.customer("UserName", c.str("UserName"));
            JsonObject r = bank.ok();
            r.addProperty("TwoFACapable", true);
            if (customer == null || (int) Bank.num(customer, "PasswordFailures") >= MAX_FAILURES) {
                r.addProperty("Authenticated", false);
                r.addProperty("PasswordBlocked", customer != null);
            } else if (!str(customer, "Password").equals(c.str("Password"))) {
                r.addProperty("Authenticated", false);
                r.addProperty("PasswordBlocked", count(customer, "PasswordFailures") >= MAX_FAILURES);
            } else {
                customer.addProperty("PasswordFailures", 0);
                loggedIn(bank, c, customer, r);
            }
            return r;
        });

        s.on("POST", MAIN, "Authentication/PINAuthenticate", c -> {
            JsonObject device = bank.devices.get(c.uuid());
            JsonObject r = bank.ok();
            r.addProperty("TwoFACapable", true);
            if (device == null || !device.has("PINHash")) {
                r.addProperty("Authenticated", false);
                r.addProperty("Unregistered", true);
            } else if ((int) Bank.num(device, "PINFailures") >= MAX_FAILURES) {
                r.addProperty("Authenticated", false);
                r.addProperty("PINBlocked", true);
            } else if (!str(device, "PINHash").equals(c.str("PIN"))) {
                r.addProperty("Authenticated", false);
                r.addProperty("PINBlocked", count(device, "PINFailures") >= MAX_FAILURES);
            } else {
                device.addProperty("PINFailures", 0);
                loggedIn(bank, c, bank.customer("Id", str(device, "Customer")), r);
            }
            return r;
        });

        // The device signed UUID + nonce with the key it enrolled for fingerprint login; a good signature logs in.
        s.on("POST", MAIN, "Authentication/FingerprintAuthenticate", c -> {
            JsonObject device = bank.devices.get(c.uuid());
            JsonObject r = bank.ok();
            r.addProperty("TwoFACapable", true);
            if (device == null || !device.has("PublicKey")) {
                r.addProperty("Authenticated", false);
                r.addProperty("Unregistered", true);
            } else if (!signed(str(device, "PublicKey"), c.uuid() + str(device, "Nonce"), c.str("Signature"))) {
                r.addProperty("Authenticated", false);
            } else {
                device.remove("Nonce");
                loggedIn(bank, c, bank.customer("Id", str(device, "Customer")), r);
            }
            return r;
        });

        // Sends a new SMS code (kept here as the customer's AuthenticationCode) when the mobile number is the customer's.
        s.on("POST", MAIN, "Authentication/RequestMobileAuthenticationCode", c -> {
            JsonObject customer = mobileOwner(bank, c);
            JsonObject r = bank.ok();
            if (customer == null) {
                r.addProperty("ErrorState", "InvalidMobileNumber");
            } else {
                customer.addProperty("AuthenticationCode", String.format("%06d", RANDOM.nextInt(1_000_000)));
            }
            return r;
        });

        // The SMS code sent last logs the customer in on this device (once), as a password does.
        s.on("POST", MAIN, "Authentication/CodeAuthenticate", c -> {
            JsonObject customer = mobileOwner(bank, c);
            JsonObject r = bank.ok();
            r.addProperty("TwoFACapable", true);
            if (customer == null || c.str("AuthenticationCode") == null || !c.str("AuthenticationCode").equals(str(customer, "AuthenticationCode"))) {
                r.addProperty("Authenticated", false);
            } else {
                customer.remove("AuthenticationCode");
                loggedIn(bank, c, customer, r);
            }
            return r;
        });

        // What the bank knows of this device: registered (PIN set) and its settings (device values over the service's).
        s.on("POST", MAIN, "Authentication/CompositeStatus", c -> {
            JsonObject device = bank.devices.get(c.uuid());
            JsonObject r = bank.ok();
            r.addProperty("Authenticated", c.session != null);
            boolean registered = device != null && device.has("PINHash");
            r.addProperty("Registered", registered);
            r.addProperty("PINCapable", true);
            bank.deviceSettings(device, r);
            return r;
        });
    }

    /** Whether the Base64 ECDSA signature of the text verifies with the Base64 X.509 EC public key. */
    static boolean signed(String publicKey, String text, String signature) {
        try {
            Signature verifier = Signature.getInstance("SHA256withECDSA");
            verifier.initVerify(KeyFactory.getInstance("EC").generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(publicKey))));
            verifier.update(text.getBytes(StandardCharsets.UTF_8));
            return signature != null && verifier.verify(Base64.getDecoder().decode(signature));
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return false;
        }
    }

    /** The customer with the call's UserName, if the call's MobileNumber is theirs (digits compared). */
    private static JsonObject mobileOwner(Bank bank, Call c) {
        JsonObject customer = bank.customer("UserName", c.str("UserName"));
        String mobile = customer == null ? null : str(customer, "MobileNumber");
        return mobile != null && c.str("MobileNumber") != null
                && mobile.replaceAll("\\D", "").equals(c.str("MobileNumber").replaceAll("\\D", "")) ? customer : null;
    }

    /** A successful login: opens the session and tells the app what the customer must do next. */
    static void loggedIn(Bank bank, Call c, JsonObject customer, JsonObject r) {
        c.login(customer);
        JsonObject device = bank.device(c.uuid());
        device.addProperty("Customer", str(customer, "Id"));
        if (!device.has("QuickInfoToken")) device.addProperty("QuickInfoToken", Bank.newId());
        r.addProperty("Authenticated", true);
        r.addProperty("CorrelationID", bank.correlate(customer));
        r.addProperty("QuickInfoToken", str(device, "QuickInfoToken"));
        r.addProperty("MaskedMobileNumber", Bank.mask(str(customer, "MobileNumber")));
        r.addProperty("GalteTorActive", customer.has("Questions") && customer.getAsJsonArray("Questions").size() > 0);
        r.addProperty("GalteTorBlocked", Bank.num(customer, "GalteTorFailures") >= MAX_FAILURES);
        r.addProperty("TemporaryPassword", bool(customer, "TemporaryPassword"));
        r.addProperty("NewRegistrationOccurred", false);
    }
}
