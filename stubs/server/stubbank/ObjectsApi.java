/*
 * Stand-in for the bank's servers (stub bank server): an account's savings goal — read (Objects/GetAccountGoal,
 * no AccountGoal when the account has none), set or changed (Objects/ModifyAccountGoal, which may also give the
 * account the customer's own title) and removed (Objects/DeleteAccountGoal). The goal is kept on the account
 * (Goal: target, starting amount, type, start and end dates); its progress is worked out from the balance.
 */
package stubbank;

import static stubbank.Bank.money;
import static stubbank.Bank.num;
import static stubbank.Bank.str;
import static stubbank.StubBankServer.MAIN;

import com.google.gson.JsonObject;

final class ObjectsApi {
    private ObjectsApi() { }

    private static final long DAY = 24L * 60 * 60 * 1000;

    static void register(StubBankServer s) {
        Bank bank = s.bank;

        s.onAuth("POST", MAIN, "Objects/GetAccountGoal", c -> {
            JsonObject account = AccountDetailsApi.account(c.customer(), c.str("AccountIdentifier"), c.str("AccountNumber"));
            if (account == null) return Bank.denied();
            JsonObject r = bank.ok();
            if (account.has("Goal")) r.add("AccountGoal", details(account));
            return r;
        });

        s.onAuth("POST", MAIN, "Objects/ModifyAccountGoal", c -> {
            JsonObject account = AccountDetailsApi.account(c.customer(), c.str("AccountIdentifier"), c.str("AccountNumber"));
            double target = num(c.body, "TargetAmount");
            String type = c.str("AccountGoalType");
            if (account == null || target <= 0 || type == null) return Bank.denied();
            JsonObject goal = new JsonObject();
            goal.addProperty("TargetAmount", target);
            goal.addProperty("StartingAmount", c.body.has("StartingAmount") ? num(c.body, "StartingAmount") : num(account, "Balance"));
            goal.addProperty("GoalType", type);
            goal.addProperty("StartDate", account.has("Goal") ? (long) num(account.getAsJsonObject("Goal"), "StartDate") : System.currentTimeMillis());
            Long end = AccountDetailsApi.millis(c.str("EndDate"));
            if (end != null) goal.addProperty("EndDate", end);
            account.add("Goal", goal);
            String title = c.str("CustomisedName");
            if (title != null && !title.isBlank()) account.addProperty("CustomisedName", title.trim());
            JsonObject name = new JsonObject();
            name.addProperty("Name", account.has("CustomisedName") ? str(account, "CustomisedName") : str(account, "Name"));
            name.addProperty("CustomisedName", str(account, "CustomisedName"));
            JsonObject r = bank.ok();
            r.add("AccountGoal", details(account));
            r.add("AccountNameUpdate", name);
            return r;
        });

        s.onAuth("POST", MAIN, "Objects/DeleteAccountGoal", c -> {
            JsonObject account = AccountDetailsApi.account(c.customer(), c.str("AccountIdentifier"), c.str("AccountNumber"));
            if (account == null || account.remove("Goal") == null) return Bank.denied();
            return bank.ok();
        });
    }

    /** The goal as the app shows it: amounts saved and still to save, time gone and left. */
    private static JsonObject details(JsonObject account) {
        JsonObject goal = account.getAsJsonObject("Goal");
        double target = num(goal, "TargetAmount"), saved = Math.max(0, num(account, "Balance"));
        double remaining = Math.max(0, target - saved);
        long now = System.currentTimeMillis(), start = (long) num(goal, "StartDate");
        JsonObject d = new JsonObject();
        d.addProperty("AccountNumber", str(account, "Number"));
        d.addProperty("GoalType", str(goal, "GoalType"));
        d.addProperty("TargetAmount", target);
        d.addProperty("StartingAmount", num(goal, "StartingAmount"));
        d.addProperty("TotalAmountSaved", saved);
        d.addProperty("AmountRemaining", remaining);
        d.addProperty("PercentageSaved", (float) Math.min(100, saved * 100 / target));
        d.addProperty("FormattedTargetAmount", money(target));
        d.addProperty("FormattedStartingAmount", money(num(goal, "StartingAmount")));
        d.addProperty("FormattedTotalAmountSaved", money(saved));
        d.addProperty("FormattedAmountRemaining", money(remaining));
        d.addProperty("StartDate", AccountDetailsApi.date(start));
        long weeksGone = Math.max(1, (now - start) / (7 * DAY) + 1);
        d.addProperty("FormattedAmountSavedPerWeek", money(Math.max(0, saved - num(goal, "StartingAmount")) / weeksGone));
        d.addProperty("TimeElapsed", (now - start) / DAY + " days");
        if (goal.has("EndDate")) {
            long end = (long) num(goal, "EndDate");
            long weeksLeft = Math.max(1, (end - now + 7 * DAY - 1) / (7 * DAY));
            d.addProperty("EndDate", AccountDetailsApi.date(end));
            d.addProperty("PercentageElapsed", (float) (end <= start ? 100 : Math.max(0, Math.min(100, (now - start) * 100.0 / (end - start)))));
            d.addProperty("AmountRemainingPerWeek", remaining / weeksLeft);
            d.addProperty("FormattedAmountRemainingPerWeek", money(remaining / weeksLeft));
            d.addProperty("TimeRemaining", Math.max(0, (end - now) / DAY) + " days");
        }
        return d;
    }
}
