/*
 * Drives the chat feature end to end under Robolectric. Each test opens the home screen through
 * StartupTestHelper, taps its chat button and follows the started intents into login, the chat
 * list, the new-message screen or a single chat. The private helpers share one flow. signIn stores
 * a customer and cycles the helper's home activity through pause and resume. tapChat clears
 * pending intents before clicking, so the intent it returns is the one that tap started. openList
 * combines both after waiting until the app holds one chat. tearDown resets the helper after every
 * test so no state carries over.
 */
package com.belrito.base.activity.chat;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import app.network.ApiHelper;
import app.shop.core.R;
import app.shop.core.model.Customer;
import app.startup.StartupTestHelper;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonLoginActivity;
import com.belrito.theme3.activity.Theme3MainActivity;

import io.realm.Realm;
import io.swagger.client.ApiClient;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Chatting with the shop from the home screen's chat button, on the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    /**
     * Runs after every test, also when the test fails, so the next test starts from
     * StartupTestHelper.reset() rather than from this test's sign-in and data.
     */
    @After
    public void tearDown() {
        StartupTestHelper.reset();
    }

    @Test
    public void guestIsAskedToLogInAndCustomerWithoutChatsGetsNewMessageScreen() {
        // Null passes no link bundle, so the home screen opens without following a product link.
        Theme3MainActivity home = StartupTestHelper.openHome(null);
        assertEquals(View.VISIBLE, home.chatButton.getVisibility());
        // With no customer signed in, the chat tap starts the login screen instead of a chat
        // screen, carrying the type extra "main".
        Intent login = tapChat(home);
        assertEquals("com.belrito.base.activity.CommonLoginActivity", login.getComponent().getClassName());
        assertEquals("main", login.getStringExtra("type"));

        // The customer is signed in without going through the login UI, and the same home activity
        // is reused, so the second tap shows how the button reacts to the new session.
        signIn("sam@example.com");
        // A customer without chats is sent straight to the new-message screen, not to the chat
        // list, still with type "main".
        Intent message = tapChat(home);
        assertEquals(MessageScreenActivity.class.getName(), message.getComponent().getClassName());
        assertEquals("main", message.getStringExtra("type"));
    }

    @Test
    public void signInFromTheChatButtonOpensTheNewMessageScreen() {
        // The login activity is built from the very intent the chat tap produced, so the extras of
        // that intent are what the login sees when it decides where to go after success.
        CommonLoginActivity login = Robolectric.buildActivity(CommonLoginActivity.class,
                tapChat(StartupTestHelper.openHome(null))).setup().get();
        login.emailInput.setText("jane.doe@example.com");
        login.passwordInput.setText("harbour-2024");
        login.findViewById(R.id.login_btn).performClick();
        // The login finishes asynchronously, so waiting for isFinishing ensures the next started
        // activity is the one launched on success.
        StartupTestHelper.idleUntil(login::isFinishing);
        Intent message = shadowOf(login).getNextStartedActivity();
        assertEquals(MessageScreenActivity.class.getName(), message.getComponent().getClassName());
        assertEquals("main", message.getStringExtra("type"));
    }

    @Test
    public void emptyMessageIsNotSentAndSentOneStartsChatShownInList() {
        ChatListScreen list = openList();
        // Building the message screen from the list's started intent lets its result code be read
        // back through the shadow below.
        list.findViewById(R.id.newChatBtn).performClick();
        MessageScreenActivity screen = Robolectric.buildActivity(MessageScreenActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        // A message of only whitespace is refused before any request is made, which the progress
        // view staying GONE shows.
        screen.messageInput.setText("  ");
        screen.findViewById(R.id.sendBtn).performClick();
        assertEquals(View.GONE, screen.progressView.getVisibility());

        screen.messageInput.setText("Is the trail shoe waterproof?");
        screen.findViewById(R.id.sendBtn).performClick();
        // The send is asynchronous and the confirmation dialog appears only after the answer
        // arrives; its OK both finishes the screen and sets RESULT_OK.
        StartupTestHelper.idleUntil(() -> StartupTestHelper.text(StartupTestHelper.shownDialog()).contains("Your message has been sent."));
        StartupTestHelper.click(StartupTestHelper.shownDialog(), "OK");
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The list reloads after the result: the one existing chat plus the new one gives 2 rows,
        // and also 2 chats on the backend.
        StartupTestHelper.idleUntil(() -> list.adapter.getItemCount() == 2);
        // The extra idle lets the new rows bind before their text is read.
        StartupTestHelper.idle(100);
        assertTrue(StartupTestHelper.text(list).contains("Is the trail shoe waterproof?"));
        assertEquals(2, ApiClient.list("chats").length());
    }

    @Test
    public void deletingChatAfterConfirmingRemovesIt() {
        ChatListScreen list = openList();
        // Row 0 is the only chat; the same delete view is clicked twice, once to cancel and once
        // to confirm.
        View delete = list.chatList.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.delete);
        delete.performClick();
        // Cancel leaves the chat in place, so the count stays at 1.
        StartupTestHelper.click(StartupTestHelper.shownDialog(), "Cancel");
        assertEquals(1, list.adapter.getItemCount());

        delete.performClick();
        Dialog confirm = StartupTestHelper.shownDialog();
        assertTrue(StartupTestHelper.text(confirm).contains("Do you want to delete this chat?"));
        StartupTestHelper.click(confirm, "Yes");
        // Deleting is asynchronous; once the list is empty, the app's cached list, the backend and
        // the progress view are all checked, so no spinner is left showing.
        StartupTestHelper.idleUntil(() -> list.adapter.getItemCount() == 0);
        assertEquals(0, BelritoApplication.instance.getChatList().size());
        assertEquals(0, ApiClient.list("chats").length());
        assertEquals(View.GONE, list.progressView.getVisibility());
    }

    @Test
    public void replyShowsInChatAndProductLinkOpensProductOrWarns() {
        ChatListScreen list = openList();
        // Tapping the row opens that chat, which already holds 3 messages before the reply.
        list.chatList.findViewHolderForAdapterPosition(0).itemView.performClick();
        ChatScreen chat = Robolectric.buildActivity(ChatScreen.class, shadowOf(list).getNextStartedActivity()).setup().get();
        chat.messageInput.setText("Thanks!");
        chat.findViewById(R.id.sendBtn).performClick();
        // The input is cleared only when the send completes, so an empty field marks the end of
        // the round trip.
        StartupTestHelper.idleUntil(() -> chat.messageInput.getText().length() == 0);
        // 3 earlier messages plus "Thanks!" make 4 rows, and the backend stores the reply at index
        // 3 of the first chat's messages.
        assertEquals(4, ChatScreen.getMessageAdapter(chat).getItemCount());
        assertEquals("Thanks!", ApiClient.list("chats").optJSONObject(0).optJSONArray("messages").optJSONObject(3).optString("text"));

        StartupTestHelper.idle(100);
        // Message rows 1 and 2 carry product links; the first names an existing product and opens
        // its detail screen with the encoded id.
        productLink(chat, 1).performClick();
        StartupTestHelper.idleUntil(() -> shadowOf(chat).peekNextStartedActivity() != null);
        Intent detail = shadowOf(chat).getNextStartedActivity();
        assertEquals("com.belrito.theme3.activity.Theme3ProductDetailActivity", detail.getComponent().getClassName());
        assertEquals("Z2lkOi8vc2hvcGlmeS9Qcm9kdWN0LzEwMDE=", detail.getStringExtra("productId"));

        // The second link's product is unavailable, so a warning dialog shows and no activity is
        // started.
        productLink(chat, 2).performClick();
        StartupTestHelper.idleUntil(() -> StartupTestHelper.text(StartupTestHelper.shownDialog()).contains("This product is no longer available."));
        assertEquals(null, shadowOf(chat).getNextStartedActivity());
    }

    /**
     * The row must already be laid out, which is why callers idle first; otherwise
     * findViewHolderForAdapterPosition returns null.
     */
    private static View productLink(ChatScreen chat, int position) {
        return chat.messageList.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.product_title);
    }

    /** Signs Jane in (she has one chat), brings the home screen back and taps chat: her chat list. */
    private static ChatListScreen openList() {
        Theme3MainActivity home = StartupTestHelper.openHome(null);
        signIn("jane.doe@example.com");
        // Waiting until the home screen's reload has fetched the single chat makes the chat tap
        // open the list instead of the new-message screen.
        StartupTestHelper.idleUntil(() -> BelritoApplication.instance.getChatList().size() == 1);
        ChatListScreen list = Robolectric.buildActivity(ChatListScreen.class, tapChat(home)).setup().get();
        StartupTestHelper.idle(100);
        return list;
    }

    /** The customer as the login leaves the app, back on the home screen (which reloads the chats). */
    private static void signIn(String email) {
        // The customer is written straight into the default Realm with id 1, skipping any login
        // request.
        Customer customer = new Customer();
        customer.id = 1;
        customer.email = email;
        ApiHelper.saveCustomer(Realm.getDefaultInstance(), customer);
        BelritoApplication.instance.setCustomerSessionActive(true);
        // Pause then resume replays the return to the home screen that a real login would cause.
        StartupTestHelper.home.pause().resume();
    }

    private static Intent tapChat(Theme3MainActivity home) {
        // Clearing first drops activities started earlier, such as by the start-up, so the
        // returned intent is this tap's; it is null if the tap starts nothing.
        shadowOf(home).clearNextStartedActivities();
        home.chatButton.performClick();
        return shadowOf(home).getNextStartedActivity();
    }
}
