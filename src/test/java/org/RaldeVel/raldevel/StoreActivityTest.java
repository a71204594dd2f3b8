/*
 * Exercises the Bank, Store and Purchases activities against the local server: the balance after a
 * finished challenge, an affordable purchase, and one the student cannot afford. Each test reads
 * the balance first and checks changes relative to it, not against fixed amounts. Amounts are
 * compared as BigDecimal with compareTo, so "2.5" and "2.50" count as equal.
 */
package org.RaldeVel.raldevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.widget.ListView;
import android.widget.TextView;

import java.math.BigDecimal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The dashboard menu's Bank, Store and Purchases against the server's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StoreActivityTest {

    static BigDecimal bank() throws Exception {
        BankActivity bank = Robolectric.setupActivity(BankActivity.class);
        TextView money = (TextView) bank.findViewById(R.id.money);
        // The balance arrives asynchronously. Once the text is set, the "You have $" prefix is
        // removed: "You have $12.5" parses as 12.5.
        TestServer.idleUntil(() -> money.getText().length() > 0);
        return new BigDecimal(money.getText().toString().replace("You have $", ""));
    }

    static ListView list(android.app.Activity activity) throws Exception {
        ListView list = (ListView) activity.findViewById(R.id.listitems);
        TestServer.idleUntil(() -> list.getAdapter() != null);
        return list;
    }

    static String buy(String item) throws Exception {
        StoreActivity store = Robolectric.setupActivity(StoreActivity.class);
        ListView items = list(store);
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            // Clicks every item whose text starts with the given name. Then it waits until the
            // progress dialog is replaced and returns the message of the dialog that replaced it.
            if (items.getAdapter().getItem(i).toString().startsWith(item)) {
                items.performItemClick(null, i, i);
            }
        }
        TestServer.idleUntil(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        return shadowOf(alert).getMessage().toString();
    }

    @Test
    public void theBankShowsTheMoneyThatAFinishedChallengeAdded() throws Exception {
        TestServer.logIn("ana", "ana123");
        BigDecimal before = bank();
        // The $2.5 reported here is sent when the dashboard starts. The next bank() call must show
        // it added to the earlier balance.
        TestServer.finished("3", "4.0", "0.5", "2.5");
        DashboardActivity dashboard = Robolectric.setupActivity(DashboardActivity.class);
        TestServer.idleUntil(() -> dashboard.findViewById(R.id.listchallenges) != null);
        assertEquals(0, before.add(new BigDecimal("2.5")).compareTo(bank()));
    }

    @Test
    public void buyingAnItemLowersTheMoneyAndShowsItInPurchases() throws Exception {
        TestServer.logIn("ana", "ana123");
        BigDecimal before = bank();
        // The remaining balance is printed with trailing zeros stripped: a balance of 12.50 leaves
        // "10.5", and 12 leaves "10".
        assertEquals("You bought Pencil. You have $" + before.subtract(new BigDecimal(2)).stripTrailingZeros().toPlainString() + " left.", buy("Pencil"));
        assertEquals(0, before.subtract(new BigDecimal(2)).compareTo(bank()));
        ListView purchases = list(Robolectric.setupActivity(PurchasesActivity.class));
        assertTrue(purchases.getAdapter().getCount() >= 1);
        // Item 0 must be the pencil just bought, written with two spaces before its price.
        assertEquals("Pencil  $2", purchases.getAdapter().getItem(0));
    }

    @Test
    public void buyingWithTooLittleMoneyIsRefused() throws Exception {
        TestServer.logIn("dan", "dan123");
        // dan has $0, so the $50 backpack is refused, his balance stays at zero and no purchase is
        // recorded.
        assertEquals("Not enough money: Backpack costs $50 and you have $0.", buy("Backpack"));
        assertEquals(0, BigDecimal.ZERO.compareTo(bank()));
        assertEquals(0, list(Robolectric.setupActivity(PurchasesActivity.class)).getAdapter().getCount());
    }
}
