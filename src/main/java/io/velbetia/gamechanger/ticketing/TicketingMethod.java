/*
 * Default ticketing provider, plus the callback interfaces that screens implement to receive
 * answers. Its request methods do nothing, so their callbacks are never called and a waiting
 * screen gets neither data nor an error. Only generateOTPBarcode answers, immediately, with the
 * barcode it was given. TicketingManager builds the provider, calls init once and hands it to
 * screens, which pass themselves as callbacks.
 */
package io.velbetia.gamechanger.ticketing;

import android.app.Activity;
import android.content.Context;

import java.util.HashMap;
import java.util.List;

import io.velbetia.gamechanger.models.TicketingLink;
import io.velbetia.gamechanger.ticketing.fortress.models.FortressTicket;
import io.velbetia.gamechanger.ticketing.fortress.models.PassHashResponse;
import io.velbetia.gamechanger.ticketing.fortress.models.SeasonPasses;

/**
 * Base ticketing provider: a provider without in-app tickets. Subclasses override what their
 * ticketing service supports and answer through the callbacks.
 */
public class TicketingMethod {

    public TicketingMethod(Context context) {
    }

    public interface TicketingLinksCallback {
        void ticketingLinksData(List<TicketingLink> ticketingLinks);
        void ticketingLinksError(Throwable t);
    }

    public interface UserMatchTicketsCallback {
        void userMatchTicketsData(String jsonString);
        void userMatchTicketsError();
    }

    public interface SeasonTicketsCallback {
        void seasonTicketsData(SeasonPasses response);
        void seasonTicketsError();
    }

    public interface AddToWalletCallback {
        void addToWalletData(PassHashResponse passHashResponse, String customerNumber);
        void addToWalletError();
    }

    public interface TicketsPerProductCallback {
        void ticketsPerProductData(List<FortressTicket> tickets);
        void ticketsPerProductError();
    }

    public interface OTPBarcodeCallback {
        void generatedBarcode(String barcode);
    }

    /**
     * Called once by TicketingManager right after construction. There is no setup here.
     */
    public void init() {
    }

    /**
     * In this provider the callback is never called.
     */
    public void getTicketingLinks(Context context, TicketingLinksCallback callback) {
    }

    public void getUserMatchTickets(Context context, UserMatchTicketsCallback callback, HashMap<String, String> details) {
    }

    public void addSeasonTicketToWallet(Context context, AddToWalletCallback callback, HashMap<String, String> details) {
    }

    /**
     * FortressMatchTicketActivity calls this with CUST_NO and PRODUCT_CODE. Here nothing answers,
     * so that screen stays on its loading message.
     */
    public void getTicketsPerProduct(Context context, TicketsPerProductCallback callback, HashMap<String, String> details) {
    }

    /**
     * Without a time-based code the barcode is shown as it is.
     */
    public void generateOTPBarcode(Activity activity, String barcode, OTPBarcodeCallback callback) {
        // Answers on the caller's thread, before generateOTPBarcode returns.
        callback.generatedBarcode(barcode);
    }

    /**
     * Does nothing in this provider; the url is not opened.
     */
    public void openPortalUrl(Activity activity, String url) {
    }
}
