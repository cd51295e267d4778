/*
 * Static helpers over entitlement and purchase-history lists: they map channel types to one of two
 * type keys and check types against a key, filter and extract order ids, pair history records with
 * entitlements by id, and read a period's day count and an amount given in micros.
 */
package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class UpdateUtils {

    /**
     * A missing or empty period gives -1. Otherwise only the day part from Period is returned,
     * with weeks counted as 7 days each, so text that does not parse, or that holds only months,
     * gives 0.
     */
    public static int getPeriodDays(EntitlementHolder searchData) {
        String period = searchData.getSkuDetails().getPeriod();
        if (TextUtils.isEmpty(period)) {
            return -1;
        }
        Period parse = Period.parse(period);
        return parse.getDays();
    }

    public static String getTypeKey(ChannelType type) {
        // SECONDARY and SECONDARY_VARIANT map to the second key; every other value maps to the
        // first.
        return type != ChannelType.SECONDARY && type != ChannelType.SECONDARY_VARIANT ? StringDecoder.decode("ZuDyGytA9gxkKkhbG6eL3w") : StringDecoder.decode("MNPd4ZkKg6kkg9BPcBhNXw");
    }

    public static String getTextOrEmpty(PurchaseHistoryRecord distance) {
        // Null becomes an empty string; otherwise the record's text is returned.
        return distance == null ?"" : distance.getText();
    }

    /**
     * Order ids, in list order, of entitlements whose type matches the key; a key other than the
     * two known ones gives an empty list.
     */
    public static List<String> getNamesOfType(String what, List<Entitlement> names) {
        List<String> orderIds = new ArrayList<String>();
        Iterator<Entitlement> iterator = names.iterator();
        while (iterator.hasNext()) {
            Entitlement next = iterator.next();
            if (UpdateUtils.matchesType(what, next.getType())) {
                orderIds.add(next.getOrderId());
            }
        }
        return orderIds;
    }

    public static List<String> getNames(List<Entitlement> entitlements) {
        List<String> names = new ArrayList<String>();
        Iterator<Entitlement> iterator = entitlements.iterator();
        while (iterator.hasNext()) {
            Entitlement next = iterator.next();
            names.add(next.getOrderId());
        }
        return names;
    }

    /**
     * Results follow the order of subscriptions, and records with no entitlement whose order id
     * equals their id are dropped.
     */
    public static List<EntitlementHolder> pairWithItems(List<Entitlement> list, List<PurchaseHistoryRecord> subscriptions) {
        List<EntitlementHolder> searchDatas = new ArrayList<EntitlementHolder>();
        Iterator<PurchaseHistoryRecord> iterator = subscriptions.iterator();
        while (iterator.hasNext()) {
            PurchaseHistoryRecord next = iterator.next();
            Entitlement entitlement = UpdateUtils.findById(next.getId(), list);
            if (entitlement != null) {
                searchDatas.add(new EntitlementHolder(entitlement, next));
            }
        }
        return searchDatas;
    }

    public static boolean matchesType(String what, ChannelType type) {
        // Each key accepts only its own two types, and any other key matches nothing.
        if (what.equals(StringDecoder.decode("ZuDyGytA9gxkKkhbG6eL3w"))) {
            if (type != ChannelType.PRIMARY && type != ChannelType.PRIMARY_VARIANT) {
                return false;
            }
        } else if (what.equals(StringDecoder.decode("MNPd4ZkKg6kkg9BPcBhNXw"))) {
            if (type != ChannelType.SECONDARY && type != ChannelType.SECONDARY_VARIANT) {
                return false;
            }
        } else {
            return false;
        }
        return true;
    }

    public static double getScaledValue(PurchaseHistoryRecord data) {
        if (data == null) {
            return 0.0;
        }
        // The amount is in millionths and the division is done in double: 4990000 micros gives
        // 4.99.
        return (double) data.getAmountMicros() / 1000000;
    }

    public static Entitlement findById(String id, List<Entitlement> entitlementList) {
        for (Entitlement entitlement : entitlementList) {
            // Linear scan in which the first equal order id wins, so duplicates always resolve to
            // the earliest entitlement.
            if (entitlement.getOrderId().equals(id)) {
                return entitlement;
            }
        }
        return null;
    }

    public static List<String> getIds(List<PurchaseHistoryRecord> subscriptions) {
        List<String> ids = new ArrayList<String>();
        for (PurchaseHistoryRecord subscription : subscriptions) {
            ids.add(subscription.getId());
        }
        return ids;
    }

    public static boolean isPrimaryType(ChannelType data) {
        // Only PRIMARY; PRIMARY_VARIANT gives false here even though matchesType accepts it for
        // the first key.
        return data == ChannelType.PRIMARY;
    }
}
