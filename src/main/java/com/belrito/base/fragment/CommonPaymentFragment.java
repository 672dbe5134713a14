/*
 * Runs the card-payment step of checkout in one of two modes, chosen by the shop config's
 * native-checkout flag. In native mode the user fills in a drawn card one field at a time: card
 * number, holder name, expiry, then CVV. The show methods swap the visible input and set
 * selectedField, the arrows and keyboard actions use it to move between steps, and text watchers
 * copy what is typed onto the card face views. Continue runs submitPayment, which fetches checkout
 * data, may check the customer token, then calls tokenizeCard; that method reads the card face
 * views, sends the card to the vault host over OkHttp, and handleVaultResult posts the token as a
 * CheckoutEvent or shows an error. In web mode the checkout URL is loaded in a WebView instead.
 */
package com.belrito.base.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.EditorInfo;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.res.AppDrawables;
import app.res.AppLayouts;
import app.res.AppStrings;
import app.res.ResourceIds;
import app.startup.ApiResultCallback;
import app.shop.core.model.AppConfig;
import app.shop.core.model.Customer;
import app.shop.core.model.FontStyle;
import app.shop.core.model.event.CheckoutEvent;
import app.analytics.AppConstants;
import app.analytics.AppConstants.CardType;
import app.analytics.AppUtils;
import app.analytics.CheckoutWebViewClient;
import app.analytics.DialogHelper;
import app.network.ApiHelper;
import app.ui.fragment.CardVaultCallback;
import com.shopify.buy3.CardClient;
import com.shopify.buy3.CardVaultResult;
import com.shopify.buy3.CreditCard;
import com.shopify.buy3.GraphCallResult;
import com.shopify.buy3.GraphCall;
import com.shopify.buy3.Storefront;
import com.shopify.buy3.internal.CardVaultResultDispatcher;
import com.shopify.buy3.internal.CreditCardRequestBody;
import com.shopify.buy3.internal.CardVaultHttpCallback;
import com.shopify.buy3.internal.RealCreditCardVaultCall;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonCheckoutActivity;
import com.belrito.base.util.FragmentFunction;
import com.belrito.base.view.BelritoButton;
import com.belrito.base.view.BelritoTextView;
import com.belrito.base.view.ShopneyProgressBar;
import com.santalu.widget.MaskEditText;

import io.realm.Realm;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

import org.json.JSONException;

/**
 * Each instance uses one mode, so views for the other mode stay null: webView and progressBar are
 * set only in web mode, and the card views only in native mode. The continue button and the
 * activity's loadingView are shared state: continue disables and shows them, and every result path
 * turns them back.
 */
@FragmentFunction
public class CommonPaymentFragment extends BaseFragment {
    /**
     * Only set in web mode; onResume null-checks it, so native mode skips the reload there.
     */
    public WebView webView;
    public FrameLayout webViewLayout;
    public ShopneyProgressBar progressBar;
    public BelritoTextView cardNumberValue, cardNumberLabel;
    public BelritoTextView holderNameValue, holderNameLabel;
    public BelritoTextView validThruValue, validThruLabel;
    /**
     * selectedField is never found by id; each show method sets it to cardNumberLabel,
     * holderNameLabel, validThruLabel or cvvValue, and the arrow listeners compare against those
     * four views to find the neighbouring step.
     */
    public BelritoTextView selectedLabel, selectedField;
    /**
     * Each input's watcher copies the typed text into the matching value view, and tokenizeCard
     * reads those value views, not these inputs.
     */
    public MaskEditText cardNumberInput, holderNameInput, validThruInput, cvvInput;
    /** The expiry input's one watcher, replaced each time the expiry step shows. */
    public TextWatcher validThruWatcher;
    public BelritoTextView cvvValue;
    public BelritoButton continueButton;
    public LinearLayout cardLayout, cardNumberLayout, holderNameLayout,
            validThruLayout, cvvLayout;
    public ImageView leftArrow, rightArrow, cardTypeIcon, cardTypeIconBack;
    /**
     * Card stored by handleVaultResult after a successful vault call; when present it prefills the
     * card face on the next creation of this fragment.
     */
    public CreditCard savedCard;
    /**
     * Set from the stored customer in onCreateView; when empty, web checkout loads without the
     * token header and clears cookies first, and submitPayment skips the token check when it is
     * null.
     */
    public String customerAccessToken;

    /**
     * With no checkout on the application, handleMissingCheckout runs and the bare layout is
     * returned with nothing wired. Otherwise the customer token is read first, because both modes
     * use it, and then the native card form or the web checkout is set up.
     */
    @Override
    public @Nullable View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(AppLayouts.fragment_payment, container, false);


        if (BelritoApplication.instance.checkout == null) {
            BelritoApplication.instance.handleMissingCheckout();
        } else {
            try {
                // A transaction left open on the default Realm is cancelled first, because Realm
                // refuses to begin a transaction while one is already open.
                Realm realm = Realm.getDefaultInstance();
                if (realm.isInTransaction()) {
                    realm.cancelTransaction();
                }
                realm.beginTransaction();
                Customer customer = ApiHelper.getCustomer(Realm.getDefaultInstance());
                if (customer != null) {
                    // copyToRealmOrUpdate returns the managed copy, and the token is read from it
                    // inside the transaction.
                    customerAccessToken = realm.copyToRealmOrUpdate(customer).getAccessToken();
                }
                realm.commitTransaction();
                realm.close();
            } catch (Exception exception) {
                // On any failure here the token stays null, so the web path loads without the
                // header and submitPayment skips the token check.
                exception.printStackTrace();
            }

            // Labels use the MEDIUM style and values the LIGHT style.
            int labelFont = AppUtils.getFontResId(context, FontStyle.MEDIUM.toString());
            int valueFont = AppUtils.getFontResId(context, FontStyle.LIGHT.toString());
            AppUtils.getFontResId(context, FontStyle.ITALIC.toString());

            continueButton = view.findViewById(ResourceIds.continueBttn);

            webViewLayout = view.findViewById(ResourceIds.webview_layout);
            // The shop config decides the mode: native shows the continue button and card form,
            // otherwise the web layout is used.
            if (ApiHelper.getShopConfig(Realm.getDefaultInstance()).isNativeCheckout()) {
                continueButton.setVisibility(View.VISIBLE);
                webViewLayout.setVisibility(View.GONE);

                //Payment View Holders
                cardLayout = view.findViewById(ResourceIds.card_layout);
                leftArrow = view.findViewById(ResourceIds.left_arrow);
                rightArrow = view.findViewById(ResourceIds.right_arrow);
                cardTypeIcon = view.findViewById(ResourceIds.card_type);
                cardTypeIconBack = view.findViewById(ResourceIds.card_type_back);
                cardNumberLayout = view.findViewById(ResourceIds.card_number_layout);
                cardNumberInput = view.findViewById(ResourceIds.card_Et);
                holderNameInput = view.findViewById(ResourceIds.name_Et);
                validThruInput = view.findViewById(ResourceIds.valid_Et);
                cvvInput = view.findViewById(ResourceIds.cvv_Et);
                holderNameLayout = view.findViewById(ResourceIds.name_layout);
                validThruLayout = view.findViewById(ResourceIds.valid_layout);
                selectedLabel = view.findViewById(ResourceIds.selected_Tv);
                cardNumberValue = view.findViewById(ResourceIds.card_number);
                cardNumberLabel = view.findViewById(ResourceIds.card_number_tv);
                holderNameValue = view.findViewById(ResourceIds.holder_name);
                holderNameLabel = view.findViewById(ResourceIds.holder_name_tv);
                validThruValue = view.findViewById(ResourceIds.valid_thru);
                validThruLabel = view.findViewById(ResourceIds.valid_thru_tv);
                cvvLayout = view.findViewById(ResourceIds.cvv_layout);
                cvvValue = view.findViewById(ResourceIds.cvv);


                // Labels get 0.075 letter spacing and values 0.125; the CVV value and the button
                // use 0.075.
                cardNumberLabel.applyFont(context, labelFont);
                cardNumberLabel.setSpacing(0.075f);
                cardNumberValue.applyFont(context, valueFont);
                cardNumberValue.setSpacing(0.125f);
                holderNameLabel.applyFont(context, labelFont);
                holderNameLabel.setSpacing(0.075f);
                holderNameValue.applyFont(context, valueFont);
                holderNameValue.setSpacing(0.125f);
                validThruLabel.applyFont(context, labelFont);
                validThruLabel.setSpacing(0.075f);
                validThruValue.applyFont(context, valueFont);
                validThruValue.setSpacing(0.125f);
                cvvValue.applyFont(context, valueFont);
                cvvValue.setSpacing(0.075f);
                continueButton.applyFont(context, valueFont);
                continueButton.setSpacing(0.075f);

                AppUtils.setViewBackgroundColor(continueButton, AppUtils.getPrimaryColor());
                continueButton.setTextColor(AppUtils.getSecondaryColor());

                // Called before the arrow listeners are attached, so selectedField already holds
                // cardNumberLabel when an arrow is first tapped.
                showCardNumberInput();
                AppUtils.showKeyboard(Objects.requireNonNull(getActivity()));

                cardNumberLayout.setOnClickListener(v -> showCardNumberInput());

                cardNumberValue.setOnClickListener(v -> showCardNumberInput());
                holderNameLayout.setOnClickListener(v -> showHolderNameInput());

                validThruLayout.setOnClickListener(v -> showValidThruInput());

                // Steps one back; from the CVV step the card flips to the front before the expiry
                // step shows. On the card-number step nothing happens, and the left arrow is
                // hidden there anyway.
                leftArrow.setOnClickListener(v -> {
                    if (selectedField.equals(holderNameLabel)) {
                        showCardNumberInput();
                    } else if (selectedField.equals(validThruLabel)) {
                        showHolderNameInput();
                    } else if (selectedField.equals(cvvValue)) {
                        switchCardSide("front");
                        showValidThruInput();
                    }
                });
                // Steps one forward; leaving the expiry step flips the card to the back for the
                // CVV. On the CVV step the right arrow is hidden and no case matches.
                rightArrow.setOnClickListener(v -> {
                    if (selectedField.equals(cardNumberLabel)) {
                        showHolderNameInput();
                    } else if (selectedField.equals(holderNameLabel)) {
                        showValidThruInput();
                    } else if (selectedField.equals(validThruLabel)) {
                        switchCardSide("back");
                        showCvvInput();
                    }
                });
                savedCard = BelritoApplication.instance.savedCreditCard;
                // The prefill must come before the inputs below copy their text from these value
                // views; the expiry is rebuilt as month/year to match the "##/##" mask.
                if (savedCard != null) {
                    holderNameValue.setText(String.format("%s %s", savedCard.firstName, savedCard.lastName));
                    cardNumberValue.setText(savedCard.number);
                    validThruValue.setText(String.format("%s/%s", savedCard.expireMonth, savedCard.expireYear));
                    cvvValue.setText(savedCard.verificationCode);
                }
                // The button stays disabled and the loading view visible until a dialog's OK
                // handler or handleVaultResult restores them.
                continueButton.setOnClickListener(v -> {
                    continueButton.setEnabled(false);
                    ((CommonCheckoutActivity) getActivity()).loadingView.setVisibility(View.VISIBLE);
                    submitPayment();
                });
                // The mask has 19 characters, 16 digits plus 3 spaces; the number watcher moves on
                // to the holder name when the text reaches exactly that length.
                cardNumberInput.setMask("#### #### #### ####");
                // The watcher attached by the showCardNumberInput call above is already listening,
                // so this prefill also runs its card-type check.
                cardNumberInput.setText(cardNumberValue.getText());
                cardNumberInput.setHint(cardNumberValue.getHint());
                cardNumberInput.setInputType(InputType.TYPE_CLASS_NUMBER);
                cardNumberInput.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                // Space, dash and dot are allowed besides digits; spaces are removed again before
                // type matching and before tokenizing.
                cardNumberInput.setKeyListener(DigitsKeyListener.getInstance("0123456789 -."));
                // Returning false leaves the keyboard action unconsumed, so the system's own
                // handling still runs after the step change.
                cardNumberInput.setOnEditorActionListener((textView, actionId, keyEvent) -> {
                    showHolderNameInput();
                    return false;
                });
                holderNameInput.setText(holderNameValue.getText());
                holderNameInput.setHint(holderNameValue.getHint());
                holderNameInput.setInputType(InputType.TYPE_CLASS_TEXT
                        | InputType.TYPE_TEXT_FLAG_CAP_WORDS
                        | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
                holderNameInput.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                holderNameInput.setOnEditorActionListener((textView, actionId, keyEvent) -> {
                    showValidThruInput();
                    return false;
                });
                // The "##/##" mask gives a 5-character value; the expiry watcher flips to the CVV
                // at length 5, and tokenizeCard needs more than 4 characters and splits on "/".
                validThruInput.setMask("##/##");
                validThruInput.setText(validThruValue.getText());
                validThruInput.setHint(validThruValue.getHint());
                validThruInput.setInputType(InputType.TYPE_CLASS_NUMBER);
                validThruInput.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                validThruInput.setKeyListener(DigitsKeyListener.getInstance("0123456789 -./"));
                validThruInput.setOnEditorActionListener((textView, actionId, keyEvent) -> {
                    // Both calls show the CVV input: switchCardSide("back") already calls
                    // showCvvInput, and this call repeats it.
                    switchCardSide("back");
                    showCvvInput();
                    return false;
                });
                cvvInput.setText(cvvValue.getText());
                cvvInput.setHint(cvvValue.getHint());
                cvvInput.setInputType(InputType.TYPE_CLASS_NUMBER);
                cvvInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
                // At most 4 digits are accepted, while tokenizeCard asks for at least 3.
                cvvInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
                cvvInput.setOnEditorActionListener((textView, actionId, keyEvent) -> {
                    // Done returns to the front and the first step; switchCardSide("front") shows
                    // the expiry step, and showCardNumberInput then replaces it.
                    switchCardSide("front");
                    showCardNumberInput();
                    AppUtils.hideKeyboard(getActivity());
                    return false;
                });

                Runnable hideButton = () -> continueButton.setVisibility(View.GONE);
                Runnable showButton = () -> continueButton.setVisibility(View.VISIBLE);
                // Runs on every global layout pass of the root view, so the continue button's
                // visibility is re-evaluated whenever the layout changes, such as when the
                // keyboard opens or closes.
                view.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
                    AppUtils.runOnKeyboardVisibility(view, hideButton, showButton);
                });

            } else {
                //WebView
                webView = view.findViewById(ResourceIds.webview);
                progressBar = view.findViewById(ResourceIds.progress_bar);

                webView.setWebViewClient(new CheckoutWebViewClient(getActivity(), progressBar));
                // The checkout page gets JavaScript and DOM storage; CheckoutWebViewClient handles
                // page events with the progress bar.
                webView.getSettings().setJavaScriptEnabled(true);
                webView.getSettings().setDomStorageEnabled(true);

                AppUtils.appendAppUserAgent(webView);


                String locale = "";
                if (AppConfig.isLocaleEnabled() || AppConfig.isLanguageSelectionEnabled()) {
                    // The separator depends on whether the checkout URL already has a query: a URL
                    // without one gets "?locale=en", one with a query gets "&locale=en", with the
                    // device language as the value.
                    String separator = BelritoApplication.instance.checkout.getWebUrl().contains("?") ? "&" : "?";
                    locale = separator + "locale=" + AppUtils.getDeviceLocale().getLanguage();

                }
                String url = BelritoApplication.instance.checkout.getWebUrl();
                // The stored delivery type defaults to -1 when missing. The step parameter is
                // added only for the active delivery type while checkout status is idle, and the
                // "?" check runs on url plus locale, so after "?locale=en" it appends
                // "&step=contact_information".
                int deliveryType = BelritoApplication.instance.preferences.getInt("checkoutDeliveryType", -1);
                if (deliveryType == AppConstants.STATUS_ACTIVE && BelritoApplication.instance.checkoutStatus == AppConstants.STATUS_IDLE) {
                    locale += (url + locale).contains("?") ? "&step=contact_information" : "?step=contact_information";
                }
                // With a token the page loads with it as an extra request header; without one, all
                // WebView cookies are cleared before loading.
                if (!TextUtils.isEmpty(customerAccessToken)) {
                    Map<String, String> extraHeaders = new HashMap<>();
                    extraHeaders.put("X-Shopify-Customer-Access-Token", customerAccessToken);
                    webView.loadUrl(url + locale, extraHeaders);
                } else {
                    CookieManager.getInstance().removeAllCookies(null);
                    if(BelritoApplication.instance.checkout == null){
                        return view;
                    }
                    webView.loadUrl(url + locale);
                }
                // The web layout replaces the continue button, because the page itself handles
                // payment.
                continueButton.setVisibility(View.GONE);
                webViewLayout.setVisibility(View.VISIBLE);
            }
        }


        return view;
    }


    @Override
    public void onPause() {
        super.onPause();
        // requireNonNull throws if the fragment is already detached from its activity.
        AppUtils.hideKeyboard(Objects.requireNonNull(getActivity()));
    }

    @Override
    public void onResume() {
        super.onResume();
        // When the current page URL contains the fixed payment host string, the page is reloaded
        // on returning to this fragment.
        if (webView != null && !TextUtils.isEmpty(webView.getUrl()) && webView.getUrl().contains("https://mclient.alipay.com")) {
            webView.reload();
        }
    }

    /**
     * Starts payment by sending a checkout GraphQL query; the callback below receives the result
     * and decides whether and when tokenizeCard runs. The callback switches to the UI thread
     * before touching views.
     */
    public void submitPayment() {
        ApiResultCallback callback = (success, callbackResult) -> {
            Customer customer = ApiHelper.getCustomer(Realm.getDefaultInstance());
            if (success) {
                // On success the first result element is the vault host that tokenizeCard posts
                // the card to.
                String remoteVaultHost = (String) callbackResult[0];


                // With a stored customer and a token, the token is checked first and the card is
                // tokenized only if that check passes and a host exists. Without them the card is
                // tokenized unless the application's skipCardVault flag is set or no host came
                // back.
                if (customer != null && customerAccessToken != null) {
                    ApiHelper.checkCustomerToken(customerAccessToken, (isSuccess, tokenResult) -> {
                        if (isSuccess && remoteVaultHost != null) {
                            tokenizeCard(remoteVaultHost);
                        } else if (getActivity() != null) {
                            // A refused token is shown as a failed checkout load is.
                            getActivity().runOnUiThread(() -> new DialogHelper(context).showErrorDialog(getString(AppStrings.ann_error_has_occured),
                                    (!isSuccess && tokenResult != null && tokenResult.length > 0) ? (String) tokenResult[0] : getString(AppStrings.ann_error_has_occured),
                                    getString(AppStrings.button_title_ok).toUpperCase(),
                                    () -> {
                                        continueButton.setEnabled(true);
                                        ((CommonCheckoutActivity) getActivity()).loadingView.setVisibility(View.GONE);
                                    }, false));
                        }
                    });
                } else {
                    if (!BelritoApplication.instance.skipCardVault && remoteVaultHost != null) {
                        tokenizeCard(remoteVaultHost);
                    }
                }


            } else {
                // The message is the first result element when one exists, else the generic error
                // text; OK re-enables the button and hides the loading view.
                if (getActivity() != null) {
                    getActivity().runOnUiThread(() -> {
                        DialogHelper dialog = new DialogHelper(context);
                        dialog.showErrorDialog(getString(AppStrings.ann_error_has_occured),
                                (callbackResult != null && callbackResult.length > 0) ? (String) callbackResult[0] : getString(AppStrings.ann_error_has_occured),
                                getString(AppStrings.button_title_ok).toUpperCase(),
                                () -> {
                                    continueButton.setEnabled(true);
                                    ((CommonCheckoutActivity) getActivity()).loadingView.setVisibility(View.GONE);
                                }, false);
                    });

                }
            }
        };


        // The query text is built in this StringBuilder: QueryRootQuery writes into it,
        // buildCheckoutQuery adds the checkout fields, and the closing brace must come after them
        // so the braces wrap the whole query.
        StringBuilder requestBuilder = new StringBuilder();
        requestBuilder.append('{');
        Storefront.QueryRootQuery settingsBuilder = new Storefront.QueryRootQuery(requestBuilder);

        ApiHelper.buildCheckoutQuery(settingsBuilder);
        requestBuilder.append('}');

        GraphCall request = BelritoApplication.instance.getGraphClient().queryGraph(settingsBuilder);
        // The graph result is handed to handleCheckoutResponse together with the callback above.
        request.enqueue(result -> ApiHelper.handleCheckoutResponse(callback, (GraphCallResult) result));

    }

    /**
     * Squeezes the card horizontally to nothing, swaps its background, then widens it back. The
     * out animator waits 100 ms and runs 150 ms; its end starts the in animator, which waits
     * another 100 ms and runs 150 ms, so the card is whole again after about 500 ms.
     */
    public final void animateCardFlip(int backgroundImage) {
        ObjectAnimator animatorOut = ObjectAnimator.ofFloat(cardLayout, "scaleX", 1f, 0f);
        ObjectAnimator animatorIn = ObjectAnimator.ofFloat(cardLayout, "scaleX", 0f, 1f);

        animatorOut.setDuration(150).setStartDelay(100);
        animatorIn.setDuration(150).setStartDelay(100);
        animatorOut.setInterpolator(new DecelerateInterpolator());
        animatorIn.setInterpolator(new AccelerateDecelerateInterpolator());

        animatorOut.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The background changes while scaleX is 0, so the swap itself is never visible.
                cardLayout.setBackground(getResources().getDrawable(backgroundImage));
                animatorIn.start();
            }
        });

        animatorOut.start();
    }


    /**
     * Last step: it hides the other three inputs, points selectedField at cvvValue, and hides the
     * right arrow as INVISIBLE so the layout keeps its space. Each call adds a watcher that copies
     * the CVV into cvvValue for tokenizeCard.
     */
    public final void showCvvInput() {
        cvvInput.setVisibility(View.VISIBLE);
        holderNameInput.setVisibility(View.GONE);
        validThruInput.setVisibility(View.GONE);
        cardNumberInput.setVisibility(View.GONE);
        selectedField = cvvValue;
        rightArrow.setVisibility(View.INVISIBLE);
        leftArrow.setVisibility(View.VISIBLE);
        // This step has no label view of its own, so its title comes from a string resource.
        selectedLabel.setText(BelritoApplication.instance.getResources().getString(AppStrings.checkout_title_credit_cart_cvv));
        cvvInput.requestFocus();
        AppUtils.showKeyboard(Objects.requireNonNull(getActivity()));
        cvvInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                cvvValue.setText(charSequence);
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * First step: the left arrow is hidden and the right arrow shown. Each call adds a watcher
     * that copies the number onto the card, detects the card type and moves on when the number is
     * full.
     */
    public final void showCardNumberInput() {
        cardNumberInput.setVisibility(View.VISIBLE);
        holderNameInput.setVisibility(View.GONE);
        validThruInput.setVisibility(View.GONE);
        cvvInput.setVisibility(View.GONE);
        selectedField = cardNumberLabel;
        leftArrow.setVisibility(View.INVISIBLE);
        rightArrow.setVisibility(View.VISIBLE);
        selectedLabel.setText(cardNumberLabel.getText());
        cardNumberInput.requestFocus();
        AppUtils.showKeyboard(Objects.requireNonNull(getActivity()));
        cardNumberInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                cardNumberValue.setText(charSequence);
                String cardNumber = charSequence.toString();
                // The card-type patterns are string resources, tried in order visa, Mastercard,
                // Amex, Maestro; the first match sets the icons and the application's cardType.
                String visaCardNumberRegex = getString(AppStrings.visa);
                String masterCardNumberRegex = getString(AppStrings.masterCard);
                String amexCardNumberRegex = getString(AppStrings.ameExp);
                String maestroCardNumberRegex = getString(AppStrings.maestro);

                // Spaces from the mask are removed before matching, so "1234 5678" is tested as
                // "12345678".
                cardNumber = cardNumber.replaceAll(" ", "");
                if (cardNumber.matches(visaCardNumberRegex)) {
                    cardTypeIcon.setVisibility(View.VISIBLE);
                    cardTypeIcon.setImageDrawable(getResources().getDrawable(AppDrawables.visa));
                    // Each type sets its own icon width in dp on both the front and the back icon,
                    // so the back of the card shows the same logo after a flip.
                    ViewGroup.LayoutParams visaLayoutParams = cardTypeIcon.getLayoutParams();
                    visaLayoutParams.width = AppUtils.dpToPx(context, 72);
                    cardTypeIcon.setLayoutParams(visaLayoutParams);
                    cardTypeIconBack.setImageDrawable(getResources().getDrawable(AppDrawables.visa));
                    ViewGroup.LayoutParams visaBackLayoutParams = cardTypeIconBack.getLayoutParams();
                    visaBackLayoutParams.width = AppUtils.dpToPx(context, 72);
                    cardTypeIconBack.setLayoutParams(visaBackLayoutParams);
                    BelritoApplication.instance.cardType = CardType.VISA;
                } else if (cardNumber.matches(masterCardNumberRegex)) {
                    cardTypeIcon.setVisibility(View.VISIBLE);
                    cardTypeIcon.setImageDrawable(getResources().getDrawable(AppDrawables.mastercard));
                    ViewGroup.LayoutParams mastercardLayoutParams = cardTypeIcon.getLayoutParams();
                    mastercardLayoutParams.width = AppUtils.dpToPx(context, 144);
                    cardTypeIcon.setLayoutParams(mastercardLayoutParams);
                    cardTypeIconBack.setImageDrawable(getResources().getDrawable(AppDrawables.mastercard));
                    ViewGroup.LayoutParams mastercardBackLayoutParams = cardTypeIconBack.getLayoutParams();
                    mastercardBackLayoutParams.width = AppUtils.dpToPx(context, 144);
                    cardTypeIconBack.setLayoutParams(mastercardBackLayoutParams);
                    BelritoApplication.instance.cardType = CardType.MASTERCARD;
                } else if (cardNumber.matches(amexCardNumberRegex)) {
                    cardTypeIcon.setVisibility(View.VISIBLE);
                    cardTypeIcon.setImageDrawable(getResources().getDrawable(AppDrawables.amex));
                    ViewGroup.LayoutParams amexLayoutParams = cardTypeIcon.getLayoutParams();
                    amexLayoutParams.width = AppUtils.dpToPx(context, 76);
                    cardTypeIcon.setLayoutParams(amexLayoutParams);
                    cardTypeIconBack.setImageDrawable(getResources().getDrawable(AppDrawables.amex));
                    ViewGroup.LayoutParams amexBackLayoutParams = cardTypeIconBack.getLayoutParams();
                    amexBackLayoutParams.width = AppUtils.dpToPx(context, 76);
                    cardTypeIconBack.setLayoutParams(amexBackLayoutParams);
                    BelritoApplication.instance.cardType = CardType.AMEX;
                } else if (cardNumber.matches(maestroCardNumberRegex)) {
                    cardTypeIcon.setVisibility(View.VISIBLE);
                    cardTypeIcon.setImageDrawable(getResources().getDrawable(AppDrawables.maestro));
                    ViewGroup.LayoutParams maestroLayoutParams = cardTypeIcon.getLayoutParams();
                    maestroLayoutParams.width = AppUtils.dpToPx(context, 118);
                    cardTypeIcon.setLayoutParams(maestroLayoutParams);
                    cardTypeIconBack.setImageDrawable(getResources().getDrawable(AppDrawables.maestro));
                    ViewGroup.LayoutParams maestroBackLayoutParams = cardTypeIconBack.getLayoutParams();
                    maestroBackLayoutParams.width = AppUtils.dpToPx(context, 118);
                    cardTypeIconBack.setLayoutParams(maestroBackLayoutParams);
                    BelritoApplication.instance.cardType = CardType.MAESTRO;
                } else {
                    // With no match the front icon is hidden and cardType becomes UNKNOWN.
                    cardTypeIcon.setVisibility(View.GONE);
                    BelritoApplication.instance.cardType = CardType.UNKNOWN;
                }
                // The length includes the mask's spaces: 19 means all 16 digits are typed.
                if (charSequence.length() == 19) {
                    showHolderNameInput();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }


    /**
     * Middle step with both arrows visible; each call adds a watcher that copies the name onto the
     * card and sizes its text.
     */
    public final void showHolderNameInput() {
        holderNameInput.setVisibility(View.VISIBLE);
        cardNumberInput.setVisibility(View.GONE);
        validThruInput.setVisibility(View.GONE);
        cvvInput.setVisibility(View.GONE);
        selectedField = holderNameLabel;
        leftArrow.setVisibility(View.VISIBLE);
        rightArrow.setVisibility(View.VISIBLE);
        selectedLabel.setText(holderNameLabel.getText());
        holderNameInput.requestFocus();
        AppUtils.showKeyboard(Objects.requireNonNull(getActivity()));

        holderNameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                holderNameValue.setText(s);
                if (holderNameInput.getText() != null) {
                    // Posting the caret move 50 ms later places it at the end after the current
                    // edit has been applied to the input.
                    holderNameInput.postDelayed(() -> holderNameInput.setSelection(holderNameInput.getText().length()), 50);
                }
                // Names of 15 characters or more drop from 16sp to 14sp on the card face, so a
                // 15-character name already uses 14sp.
                if (s.length() >= 15) {
                    holderNameValue.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                } else {
                    holderNameValue.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    /**
     * Unlike the other steps, this one first removes its previous watcher and keeps the new one in
     * validThruWatcher.
     */
    public final void showValidThruInput() {
        validThruInput.setVisibility(View.VISIBLE);
        holderNameInput.setVisibility(View.GONE);
        cardNumberInput.setVisibility(View.GONE);
        cvvInput.setVisibility(View.GONE);
        selectedField = validThruLabel;
        leftArrow.setVisibility(View.VISIBLE);
        rightArrow.setVisibility(View.VISIBLE);
        selectedLabel.setText(validThruLabel.getText());
        validThruInput.requestFocus();
        AppUtils.showKeyboard(Objects.requireNonNull(getActivity()));

        validThruInput.removeTextChangedListener(validThruWatcher);
        validThruInput.addTextChangedListener(validThruWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                validThruValue.setText(charSequence);
                // Four digits plus the mask's slash give length 5, which completes the expiry and
                // flips the card to the CVV step.
                if (charSequence.length() == 5) {
                    switchCardSide("back");
                    showCvvInput();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }


    /**
     * Reads the four card face values, checks their lengths, splits the holder name and then posts
     * the card JSON to remoteVaultHost. Each check that fails shows a dialog whose OK re-enables
     * the button and hides the loading view.
     */
    public final void tokenizeCard(String remoteVaultHost) {
        String expiry = validThruValue.getText().toString();
        String cardHolderName = holderNameValue.getText().toString();
        String number = cardNumberValue.getText().toString();
        String cvv = cvvValue.getText().toString();

        // Accepted lengths: expiry at least 5, holder name at least 3, CVV at least 3, and any
        // non-empty number; for example the name "Jo" is refused.
        if (!expiry.isEmpty() && expiry.length() > 4
                && !cardHolderName.isEmpty() && cardHolderName.length() > 2
                && !number.isEmpty() && !cvv.isEmpty() && cvv.length() > 2) {

            String monthStr = expiry.split("/")[0];
            String yearStr = expiry.split("/")[1];

            String[] nameParts;
            String firstName = "";
            String lastName = "";
            // The last word becomes the last name and the earlier words become the first name
            // joined by single spaces: "Mary Ann Smith" gives "Mary Ann" and "Smith".
            nameParts = cardHolderName.split(" ");
            if (nameParts.length > 1) {
                lastName = nameParts[nameParts.length - 1];
                int i;
                StringBuilder sb = new StringBuilder();
                for (i = 0; i < nameParts.length - 1; i++) {
                    sb.append(nameParts[i]);
                    if (i != nameParts.length - 2) {
                        sb.append(" ");
                    }
                }
                firstName = sb.toString();
            } else if (nameParts.length == 1) {
                // A one-word name leaves the last name empty, so it reaches the holder-name dialog
                // below instead of the vault.
                firstName = nameParts[0];
            } else {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(() -> {
                        DialogHelper helper = new DialogHelper(context);
                        helper.showInfoDialog(AppDrawables.warning_icon,
                                getString(AppStrings.alert_title_warning).toUpperCase(),
                                getString(AppStrings.checkout_alert_message_credit_cart_empty_holder),
                                getString(AppStrings.button_title_ok).toUpperCase(),
                                () -> {
                                    continueButton.setEnabled(true);
                                    ((CommonCheckoutActivity) getActivity()).loadingView.setVisibility(View.GONE);
                                }, false);

                    });
                }
            }
            // A double space leaves an empty part that the join turns into a trailing space: "Mary
            // Smith" splits into Mary, empty, Smith, and the first name "Mary " trims to "Mary".
            firstName = firstName.trim();
            lastName = lastName.trim();

            if (!firstName.isEmpty() && !lastName.isEmpty()) {
                String numberStr = number.replaceAll(" ", "");
                String cvvStr = String.valueOf(cvvValue.getText());

                CreditCard creditCard = new CreditCard(numberStr, firstName, lastName,
                        monthStr, yearStr, cvvStr);

                // The call uses the SDK's default OkHttp client; the not-null check throws when
                // the host string does not parse as a URL.
                OkHttpClient client = CardClient.defaultOkHttpClient();
                HttpUrl httpUrl = HttpUrl.parse(remoteVaultHost);
                Intrinsics.checkNotNullExpressionValue(httpUrl, "HttpUrl.parse(vaultServerUrl)");
                RealCreditCardVaultCall cardVaultRequest = new RealCreditCardVaultCall(creditCard, httpUrl, client);

                // The dispatcher below receives this function, built with this fragment and the
                // card, to receive the vault result.
                Function1<CardVaultResult, Unit> vaultCallback = new CardVaultCallback(this, creditCard);

                // compareAndSet marks the call as executed; a call that was already marked raises
                // IllegalStateException instead of sending again.
                if (!cardVaultRequest.executed.compareAndSet(false, true)) {
                    throw new IllegalStateException("Already Executed");
                }
                String json = null;
                try {
                    json = CreditCardRequestBody.toJson(cardVaultRequest.creditCard);
                } catch (JSONException e) {
                    RuntimeException exception = new RuntimeException("Failed to serialize credit card", e);
                    CardVaultResult.Failure failure = new CardVaultResult.Failure(exception);
                    handleVaultResult(creditCard, failure);
                    return;
                }

                // The HTTP callback wrapping the dispatcher is stored on the call before the
                // request is enqueued. The request is a JSON POST to the call's endpoint URL
                // asking for a JSON reply, and OkHttp sends it asynchronously.
                synchronized (cardVaultRequest) {
                    CardVaultResultDispatcher task = new CardVaultResultDispatcher(cardVaultRequest, null, vaultCallback, json);
                    cardVaultRequest.httpCallback = new CardVaultHttpCallback(task);
                    Call.Factory factory = cardVaultRequest.httpCallFactory;
                    HttpUrl vaultUrl = cardVaultRequest.endpointUrl;
                    RequestBody requestBody = RequestBody.create(CreditCardRequestBody.MEDIA_TYPE, json);
                    Request.Builder requestBuilder = new Request.Builder();
                    requestBuilder.url(vaultUrl);
                    requestBuilder.method("POST", requestBody);
                    requestBuilder.addHeader("Accept", "application/json");

                    Request request = requestBuilder.build();
                    Call newCall = factory.newCall(request);
                    Intrinsics.checkNotNullExpressionValue(newCall, "newCall(request)");
                    newCall.enqueue(cardVaultRequest.httpCallback);

                }
            } else {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(() -> {
                        DialogHelper helper = new DialogHelper(context);
                        helper.showInfoDialog(AppDrawables.warning_icon,
                                getString(AppStrings.alert_title_warning).toUpperCase(),
                                getString(AppStrings.checkout_alert_message_credit_cart_empty_holder),
                                getString(AppStrings.button_title_ok).toUpperCase(),
                                () -> {
                                    continueButton.setEnabled(true);
                                    ((CommonCheckoutActivity) getActivity()).loadingView.setVisibility(View.GONE);
                                }, false);

                    });
                }
            }
        } else {
            // The message comes from the first failing check, in order number, holder name,
            // expiry, CVV, using thresholds that mirror the accept test above; "Al" as the name
            // with all else valid gives the holder message.
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String errorMsg;
                        if (number.isEmpty()) {
                            errorMsg = getString(AppStrings.checkout_alert_message_credit_cart_empty_error);
                        } else if (cardHolderName.isEmpty() || cardHolderName.length() < 3) {
                            errorMsg = getString(AppStrings.checkout_alert_message_credit_cart_empty_holder);
                        } else if (expiry.isEmpty() || expiry.length() < 5) {
                            errorMsg = getString(AppStrings.checkout_alert_message_credit_cart_invalid);
                        } else if (cvv.isEmpty() || cvv.length() < 3) {
                            errorMsg = getString(AppStrings.checkout_alert_message_credit_cart_invalid);
                        } else {
                            errorMsg = "";
                        }
                        DialogHelper helper = new DialogHelper(context);
                        helper.showInfoDialog(AppDrawables.warning_icon,
                                getString(AppStrings.alert_title_warning).toUpperCase(),
                                errorMsg,
                                getString(AppStrings.button_title_ok).toUpperCase(),
                                () -> {
                                    continueButton.setEnabled(true);
                                    ((CommonCheckoutActivity) getActivity()).loadingView.setVisibility(View.GONE);
                                }, false);
                    }
                });
            }
        }
    }

    /**
     * "back" shows the CVV step, hides the front fields and logo, shows the back logo and flips to
     * the back drawable. "front" flips back, restores the front fields and logo and shows the
     * expiry step, which callers may replace with another step. Any other string does nothing.
     */
    public void switchCardSide(String side) {
        if (side.equals("back")) {
            showCvvInput();
            cardNumberLayout.setVisibility(View.GONE);
            validThruLayout.setVisibility(View.GONE);
            holderNameLayout.setVisibility(View.GONE);
            cvvLayout.setVisibility(View.VISIBLE);
            cardTypeIconBack.setVisibility(View.VISIBLE);
            cardTypeIcon.setVisibility(View.GONE);
            animateCardFlip(AppDrawables.card_back);
        } else if (side.equals("front")) {
            animateCardFlip(AppDrawables.card_front);
            showValidThruInput();
            cardNumberLayout.setVisibility(View.VISIBLE);
            validThruLayout.setVisibility(View.VISIBLE);
            holderNameLayout.setVisibility(View.VISIBLE);
            cvvLayout.setVisibility(View.GONE);
            cardTypeIconBack.setVisibility(View.GONE);
            cardTypeIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Success re-enables the UI, stores the card for the next prefill and posts a CheckoutEvent
     * named "payment" carrying the vault token on the default EventBus. Any other result shows the
     * error dialog on the UI thread, or nothing when the fragment is detached. It returns
     * Unit.INSTANCE so it fits Kotlin function types.
     */
    public Unit handleVaultResult(CreditCard creditCard, CardVaultResult result) {
        if (result instanceof CardVaultResult.Success) {
            if (getActivity() != null) {
                getActivity().runOnUiThread(() -> {
                    continueButton.setEnabled(true);
                    ((CommonCheckoutActivity) getActivity()).loadingView.setVisibility(View.GONE);
                });
            }
            if (creditCard != null) {
                // onCreateView reads this application field into savedCard, so the next payment
                // screen opens with this card filled in.
                BelritoApplication.instance.savedCreditCard = creditCard;
            }

            CheckoutEvent event = new CheckoutEvent("payment");
            event.data = ((CardVaultResult.Success) result).token;

            EventBus.getDefault().post(event);
        } else {
            if (getActivity() != null) {
                getActivity().runOnUiThread(() -> showPaymentError(result));
            }
        }

        return Unit.INSTANCE;
    }

    /**
     * Must run on the UI thread and only with a Failure result, because the message is read from
     * its exception; both handleVaultResult paths meet this.
     */
    public void showPaymentError(CardVaultResult result) {
        continueButton.setEnabled(true);
        ((CommonCheckoutActivity) getActivity()).loadingView.setVisibility(View.GONE);
        DialogHelper helper = new DialogHelper(context);
        helper.showErrorDialog(getString(AppStrings.ann_error_has_occured),
                ((CardVaultResult.Failure) result).exception.getMessage(),
                getString(AppStrings.button_title_ok).toUpperCase(),
                () -> {
                    continueButton.setEnabled(true);
                    ((CommonCheckoutActivity) getActivity()).loadingView.setVisibility(View.GONE);
                }, false);
    }

}
