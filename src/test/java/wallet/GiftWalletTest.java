/*
 * Exercises gold from the user's side: gifts sent in a chat with Ana, the recharge dialog when
 * gold runs short, the wallet's price list, recharge through Google Play or a card page, the gold
 * records filtered by date, and the daily check-in. Every test signs up a fresh account, which
 * starts with 500 gold. Balances are read back from the screens, not from the backend. Orders
 * never get paid by themselves. The only way gold rises is the test calling markPaid for an order
 * id that it cuts from the payment page URL.
 */
package wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static start.Driver.texts;
import static start.Driver.toast;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.zalronor.fantas.mvp.ui.activity.FanFieldActivity;
import com.zalronor.fantas.mvp.ui.activity.FanWalletActivity;
import com.zalronor.fantas.mvp.ui.activity.FanWalletDetailedActivity;
import com.zalronor.fantas.mvp.ui.activity.FanWebActivity;
import com.zalronor.fantas.mvp.ui.activity.FanWithdrawalRecordActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import app.api.UserRepository;
import app.callback.FailureCallback;
import app.dialog.SignInDialog;
import app.utils.JsonHelper;
import com.zalronor.fantas.mvp.bean.SignInBean;
import start.AppTestRunner;
import start.Driver;
import stubs.backend.BackendServer;

/** Gifts, the wallet, recharge (which stays unpaid) and the wallet's records, driven as the user does. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
public class GiftWalletTest {
    private final Driver d = new Driver();

    /** From the main screen: Ana's profile, then the chat with her, then its gift button. */
    private void openChatGifts(String nickname) throws Exception {
        d.signUp(nickname);
        d.act("tap Ana");
        d.act("tap iBtnPersonalChat");
        d.act("tap llIMGift");
    }

    /** The gold that the Me tab shows, after going back to the main screen. */
    private String meGold() throws Exception {
        while (!d.top().getClass().getSimpleName().equals("FanMainActivity")) d.act("back");
        d.act("tap llMainMy");
        return text("tvMyGold");
    }

    private String text(String id) {
        View v = d.find(id);
        assertNotNull(id, v);
        return ((TextView) v).getText().toString();
    }

    private static DialogFragment shownDialog(FragmentActivity activity, String tag) {
        // Gives null when no fragment is registered under the tag, which the recharge test checks.
        // A fragment of another type under that tag would fail the cast.
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    @Test
    public void giftInChatSpendsItsPrice() throws Exception {
        openChatGifts("GiftA");
        d.act("tap Rose");
        d.act("tap rbtnGift1");
        d.act("tap btnSendGift");
        // A new account has 500 gold, so sending a Rose with rbtnGift1 chosen must cost 10: 500 −
        // 10 = 490.
        assertEquals("490", meGold());
    }

    @Test
    public void giftAboveBalanceOpensRechargeAndSpendsNothing() throws Exception {
        openChatGifts("GiftB");
        d.act("tap Ring");
        d.act("tap rbtnGift1");
        d.act("tap btnSendGift");
        DialogFragment recharge = shownDialog((FragmentActivity) d.top(), "RechargeDialog");
        // The backend answers a gift the user can't afford with 402. The app must react by showing
        // the dialog under the tag RechargeDialog.
        assertNotNull("402 opens the recharge dialog", recharge);
        assertTrue(recharge.getDialog().isShowing());
        assertTrue(texts(recharge.requireView()).contains("500"));
        recharge.dismiss();
        // Gives the dismissal time to finish before backing out to the Me tab.
        d.settle(500);
        assertEquals("500", meGold());
    }

    @Test
    public void walletShowsBalanceAndPriceList() throws Exception {
        d.signUp("WalletA");
        d.act("tap llMainMy");
        d.act("tap clMyWallet");
        assertEquals(FanWalletActivity.class, d.top().getClass());
        assertEquals("500", text("tvWalletGold"));
        // Price entries are found by the text they show. "1 +600" is the item that later adds 600
        // gold.
        assertNotNull(d.find("1 +600"));
        assertNotNull(d.find("10 +6500"));
    }

    @Test
    public void googlePriceEndsUnpaidAndBalanceStays() throws Exception {
        d.signUp("WalletB");
        d.act("tap llMainMy");
        d.act("tap clMyWallet");
        d.act("tap 1 +600");
        d.act("tap Google Play");
        // This route can't succeed here, because the backend refuses every purchase check
        // (pay/google/buy). After the wait, the wallet is still on top and the gold is still 500.
        d.settle(2000);
        assertEquals(FanWalletActivity.class, d.top().getClass());
        assertEquals("te", toast());
        assertEquals("500", meGold());
    }

    @Test
    public void webOrderStaysUnpaidUntilMarkedPaidThenThePollSeesIt() throws Exception {
        d.signUp("WalletC");
        d.act("tap llMainMy");
        d.act("tap clMyWallet");
        d.act("tap 1 +600");
        d.act("tap Card");
        // Card opens the order's payment page in the app's web screen. Backing out while the order
        // is unpaid returns to the wallet with nothing added.
        assertEquals(FanWebActivity.class, d.top().getClass());
        d.act("back");
        assertEquals(FanWalletActivity.class, d.top().getClass());
        assertEquals("te", toast());
        assertEquals("500", text("tvWalletGold"));
        // a second order, paid by the test's own markPaid while the payment page is open: the status poll on return sees it
        d.act("tap 1 +600");
        d.act("tap Card");
        String url = d.top().getIntent().getStringExtra("url");
        // The page URL ends in the order id: ".../pay/42" gives 42. markPaid flags that order as
        // paid while the page is still open.
        BackendServer.state().markPaid(Long.parseLong(url.substring(url.lastIndexOf('/') + 1)));
        d.act("back");
        assertEquals("tg", toast());
        // The status check on return now reports success, and the wallet reloads: 500 + 600 =
        // 1100.
        assertEquals("1100", text("tvWalletGold"));
    }

    @Test
    public void walletDetailsListGiftSpendingWithinTheDateRange() throws Exception {
        openChatGifts("DetailA");
        d.act("tap Rose");
        d.act("tap rbtnGift1");
        d.act("tap btnSendGift");
        // Called only to reach the Me tab. The balance it returns is not used.
        meGold();
        d.act("tap clMyWallet");
        d.act("tap flWalletRecord");
        assertEquals(FanWalletDetailedActivity.class, d.top().getClass());
        List<String> shown = texts(d.find("rvWalletDiamondDetail"));
        assertTrue(shown.toString(), shown.contains("Gift sent"));
        // a range that ends yesterday (the start already is yesterday) leaves today's gift out
        d.act("tap flDiamondDetailEndTime");
        // The third NumberPicker in tree order is taken as the day column of the end-date picker.
        NumberPicker day = pickers(d.top().getWindow().getDecorView()).get(2);
        // NumberPicker.setValue does not notify the OnValueChangeListener. So the private listener
        // is fetched by reflection and called with the old and new values, e.g. 15 to 14, as a
        // user's scroll would trigger it.
        Field listener = NumberPicker.class.getDeclaredField("mOnValueChangeListener");
        listener.setAccessible(true);
        ((NumberPicker.OnValueChangeListener) listener.get(day)).onValueChange(day, day.getValue(), day.getValue() - 1);
        d.act("tap y9");
        // Reloads the list for the new range. The gift sent today must then be missing from it.
        d.act("tap btnDiamondDetails");
        shown = texts(d.find("rvWalletDiamondDetail"));
        assertFalse(shown.toString(), shown.contains("Gift sent"));
    }

    private static List<NumberPicker> pickers(View view) {
        List<NumberPicker> out = new ArrayList<>();
        // A NumberPicker is also a ViewGroup, so it is matched first and its own children are not
        // searched. Other groups are walked depth-first in child order.
        if (view instanceof NumberPicker) out.add((NumberPicker) view);
        else if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(pickers(((ViewGroup) view).getChildAt(i)));
        return out;
    }

    @Test
    public void withdrawalRecordsOpenEmpty() throws Exception {
        d.signUp("Withdraw");
        // Started directly from the current activity instead of through the menus. The wait lets
        // the screen's first requests finish.
        d.top().startActivity(new Intent(d.top(), FanWithdrawalRecordActivity.class));
        d.settle(2000);
        assertEquals(FanWithdrawalRecordActivity.class, d.top().getClass());
        assertNotNull(d.find("a00"));
        assertNotNull(d.find("rvWithdrawalRecord"));
    }

    @Test
    public void backpackShowsItsTwoPages() throws Exception {
        d.signUp("Backpack");
        d.top().startActivity(new Intent(d.top(), FanFieldActivity.class));
        d.settle(2000);
        assertEquals(FanFieldActivity.class, d.top().getClass());
        assertNotNull(d.find("qk"));
        assertNotNull(d.find("qj"));
        assertNotNull(d.find("vpKnapsack"));
    }

    @Test
    public void dailyCheckInGivesTodaysTicketOnlyOnce() throws Exception {
        d.signUp("CheckIn");
        // A new account can check in today. The state comes from a real request, so the dialog
        // shows what the backend reports.
        SignInBean.DataBean day = checkInState();
        assertTrue(day.getCanCheckIn());
        new SignInDialog(d.top(), day, 1).show();
        d.settle(300);
        d.act("tap btnSignInConfirm");
        assertEquals("Match Ticket x1", text("tvSignInRewardName"));
        // the day is taken: the check-in state now keeps the confirm button off
        new SignInDialog(d.top(), checkInState(), 1).show();
        d.settle(300);
        assertFalse(d.find("btnSignInConfirm").isEnabled());
    }

    /** The check-in state through the app's own request (GET checkIn/newUser). */
    private SignInBean.DataBean checkInState() throws Exception {
        // A one-element array lets the anonymous callback hand its result out. A local variable
        // assigned inside the callback would have to be effectively final.
        String[] reply = new String[1];
        UserRepository.checkIn(true, new FailureCallback() {
            @Override
            public void onSuccess(String result) {
                reply[0] = result;
            }

            @Override
            public void onError(int code, String message) {
            }
        });
        // The request runs asynchronously, and this wait lets onSuccess fill in the reply before
        // it is parsed.
        d.settle(1000);
        return ((SignInBean) JsonHelper.INSTANCE.fromJson(reply[0], SignInBean.class)).getData();
    }
}
