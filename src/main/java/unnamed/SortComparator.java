/*
 * Packs many orderings into one Comparator. The kind byte fixed at construction picks a case in
 * compare, and that case casts both arguments to its expected type and compares one or more
 * fields. Cases give descending price, rating or weight order, ascending time, position or order
 * fields, length-then-bytes order for arrays, and score, label and tag chains. Any kind without a
 * case, including values above 28, uses the default TimestampC order. Passing arguments of another
 * type than the kind expects throws ClassCastException.
 */
package unnamed;

import io.bidmachine.protobuf.Waterfall;

import java.util.Comparator;

public final class SortComparator implements Comparator {
    /**
     * Set once, so a given instance always applies the same ordering.
     */
    public final byte kind;

    public SortComparator(byte kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        switch (this.kind) {
            // Compares preferred flags, then pixel count, then rank when the first item's
            // rankKnown and rankEnabled both hold, then supported, then bitrate.
            case 0: {
                RankedItem rankedItem = (RankedItem) obj;
                RankedItem rankedItem2 = (RankedItem) obj2;
                int bitrate = rankedItem.bitrate;
                // Natural order only when both limits are met, otherwise reversed
                SortOrder ordering = (rankedItem.withinLimits && rankedItem.withinCapabilities) ? SortOrders.DEFAULT : SortOrders.DEFAULT.reverse();
                CompareChain chain = CompareChain.START.compareFlags(rankedItem.preferred, rankedItem2.preferred).compare(rankedItem.pixelCount, rankedItem2.pixelCount, ordering);
                return (rankedItem.rankKnown && rankedItem.rankEnabled ? chain.compareInts(rankedItem.rank, rankedItem2.rank) : chain).compareFlags(rankedItem.supported, rankedItem2.supported).compare(bitrate, rankedItem2.bitrate, ordering).result();
            }
            // Ascending by timeUs, written as explicit branches returning -1, 1 or 0.
            case 1: {
                TimedSample first = (TimedSample) obj;
                TimedSample second = (TimedSample) obj2;
                long time = first.timeUs;
                long time2 = second.timeUs;
                int sdkInt = AndroidVersion.sdkInt;
                if (time < time2) {
                    return -1;
                }
                return time != time2 ? 1 : 0;
            }
            case 2: {
                byte[] bArr = (byte[]) obj;
                byte[] bArr2 = (byte[]) obj2;
                // Shorter arrays first, equal lengths compared byte by byte
                if (bArr.length != bArr2.length) {
                    return bArr.length - bArr2.length;
                }
                for (int i2 = 0; i2 < bArr.length; i2++) {
                    if (bArr[i2] != bArr2[i2]) {
                        // Bytes compare as signed values, so 0x80 (-128) sorts before 0x01.
                        return bArr[i2] - bArr2[i2];
                    }
                }
                return 0;
            }
            // The negated compare puts the higher price first, so 2.0 comes before 1.5.
            case 3: {
                PricedOption priceOption = (PricedOption) obj;
                return -Double.compare(priceOption.adUnit.getPrice(), ((PricedOption) obj2).adUnit.getPrice());
            }
            // Negated, so the higher rating comes first.
            case 4: {
                RatedEntry ratedEntry = (RatedEntry) obj;
                return -Float.compare(ratedEntry.rating.value, ((RatedEntry) obj2).rating.value);
            }
            // Negated, so the higher weight comes first.
            case 5: {
                WeightedEntry weightedEntry = (WeightedEntry) obj;
                return -Float.compare(weightedEntry.weight, ((WeightedEntry) obj2).weight);
            }
            // Orders by span, second minus first, with the smaller span first: (2, 5) with span 3
            // comes before (0, 10) with span 10.
            case 6: {
                ValuePair pair = (ValuePair) obj;
                ValuePair pair2 = (ValuePair) obj2;
                return ((Number) pair.second).intValue() - ((Number) pair.first).intValue()
                        - (((Number) pair2.second).intValue() - ((Number) pair2.first).intValue());
            }
            // Ascending by the float reached through y.n.y; when those are equal, the o() results
            // decide.
            case 7: {
                androidx.compose.ui.node.a node = (androidx.compose.ui.node.a) obj;
                androidx.compose.ui.node.a node2 = (androidx.compose.ui.node.a) obj2;
                float f = node.y.n.y;
                float f2 = node2.y.n.y;
                if (f == f2) {
                    return Numbers.compareInts(node.o(), node2.o());
                }
                return Float.compare(f, f2);
            }
            // Plain String.compareTo order, which compares UTF-16 code units and is
            // case-sensitive.
            case 8:
                return ((String) obj).compareTo((String) obj2);
            // Ascending by integer position, computed by subtraction; cases 10 and 11 do the same
            // for their entry types.
            case 9: {
                ScrollOffsetEntry scrollOffsetEntry2 = (ScrollOffsetEntry) obj;
                return scrollOffsetEntry2.position - ((ScrollOffsetEntry) obj2).position;
            }
            case 10: {
                ScrollRangeEntry scrollRangeEntry2 = (ScrollRangeEntry) obj;
                return scrollRangeEntry2.position - ((ScrollRangeEntry) obj2).position;
            }
            case 11: {
                ScrollSpanEntry scrollSpanEntry2 = (ScrollSpanEntry) obj;
                return scrollSpanEntry2.position - ((ScrollSpanEntry) obj2).position;
            }
            // Ascending by float value through Float.compare; cases 13 and 14 do the same for
            // their entry types.
            case 12: {
                ScrollOffsetEntry scrollOffsetEntry = (ScrollOffsetEntry) obj;
                return Float.compare(scrollOffsetEntry.value, ((ScrollOffsetEntry) obj2).value);
            }
            case 13: {
                ScrollRangeEntry scrollRangeEntry = (ScrollRangeEntry) obj;
                return Float.compare(scrollRangeEntry.value, ((ScrollRangeEntry) obj2).value);
            }
            case 14: {
                ScrollSpanEntry scrollSpanEntry = (ScrollSpanEntry) obj;
                return Float.compare(scrollSpanEntry.value, ((ScrollSpanEntry) obj2).value);
            }
            // Higher secondaryScore comes first because the arguments are swapped in
            // Integer.compare, and ties fall back to label, then tag, in ascending order. Cases 16
            // and 17 repeat this for their types.
            case 15: {
                AdCloseButton adCloseButton5 = (AdCloseButton) obj;
                AdCloseButton adCloseButton6 = (AdCloseButton) obj2;
                int compare9 = Integer.compare(adCloseButton6.secondaryScore, adCloseButton5.secondaryScore);
                if (compare9 == 0) {
                    compare9 = adCloseButton5.label.compareTo(adCloseButton6.label);
                    if (compare9 == 0) {
                        return adCloseButton5.tag.compareTo(adCloseButton6.tag);
                    }
                }
                return compare9;
            }
            case 16: {
                RevenueContext revenueContext5 = (RevenueContext) obj;
                RevenueContext revenueContext6 = (RevenueContext) obj2;
                int compare8 = Integer.compare(revenueContext6.secondaryScore, revenueContext5.secondaryScore);
                if (compare8 == 0) {
                    compare8 = revenueContext5.label.compareTo(revenueContext6.label);
                    if (compare8 == 0) {
                        return revenueContext5.tag.compareTo(revenueContext6.tag);
                    }
                }
                return compare8;
            }
            case 17: {
                keyset keyset = (keyset) obj;
                keyset keyset3 = (keyset) obj2;
                int compare7 = Integer.compare(keyset3.secondaryScore, keyset.secondaryScore);
                if (compare7 == 0) {
                    compare7 = keyset.label.compareTo(keyset3.label);
                    if (compare7 == 0) {
                        return keyset.tag.compareTo(keyset3.tag);
                    }
                }
                return compare7;
            }
            // Higher primaryScore comes first, and unlike cases 15 to 17 the tie-breaks on label
            // and tag are also reversed. With equal scores, labels "a" and "b" sort "a" first in
            // case 15 but "b" first here; cases 19 and 20 repeat this.
            case 18: {
                AdCloseButton adCloseButton = (AdCloseButton) obj;
                AdCloseButton adCloseButton2 = (AdCloseButton) obj2;
                int compare3 = Integer.compare(adCloseButton2.primaryScore, adCloseButton.primaryScore);
                if (compare3 == 0) {
                    compare3 = adCloseButton2.label.compareTo(adCloseButton.label);
                    if (compare3 == 0) {
                        return adCloseButton2.tag.compareTo(adCloseButton.tag);
                    }
                }
                return compare3;
            }
            case 19: {
                RevenueContext revenueContext = (RevenueContext) obj;
                RevenueContext revenueContext2 = (RevenueContext) obj2;
                int compare4 = Integer.compare(revenueContext2.primaryScore, revenueContext.primaryScore);
                if (compare4 == 0) {
                    compare4 = revenueContext2.label.compareTo(revenueContext.label);
                    if (compare4 == 0) {
                        return revenueContext2.tag.compareTo(revenueContext.tag);
                    }
                }
                return compare4;
            }
            case 20: {
                keyset keysetVar = (keyset) obj;
                keyset keysetVar2 = (keyset) obj2;
                int compare = Integer.compare(keysetVar2.primaryScore, keysetVar.primaryScore);
                if (compare == 0) {
                    compare = keysetVar2.label.compareTo(keysetVar.label);
                    if (compare == 0) {
                        return keysetVar2.tag.compareTo(keysetVar.tag);
                    }
                }
                return compare;
            }
            // Each argument must be both a ComparableSource and a ComparableHolder, because key is
            // read through the second cast.
            case 21: {
                ComparableSource source = (ComparableSource) obj;
                ComparableSource source2 = (ComparableSource) obj2;
                return ((ComparableHolder) source).key.compareWith(((ComparableHolder) source2).key);
            }
            case 22: {
                ComparableField comparableField = (ComparableField) obj;
                return comparableField.key.compareWith(((ComparableField) obj2).key);
            }
            // Descending by price, like case 3 but on the AdUnit directly.
            case 23: {
                Waterfall.Configuration.AdUnit adUnit = (Waterfall.Configuration.AdUnit) obj;
                Waterfall.Configuration.AdUnit adUnit2 = (Waterfall.Configuration.AdUnit) obj2;
                return -Double.compare(adUnit.getPrice(), adUnit2.getPrice());
            }
            // Ascending by item.order; cases 25 and 26 apply the same rule to their own types.
            case 24: {
                ItemOrderA itemOrderA = (ItemOrderA) obj;
                return Integer.compare(itemOrderA.item.order, ((ItemOrderA) obj2).item.order);
            }
            case 25: {
                ItemOrderB itemOrderB = (ItemOrderB) obj;
                return Integer.compare(itemOrderB.item.order, ((ItemOrderB) obj2).item.order);
            }
            case 26: {
                ItemOrderC itemOrderC = (ItemOrderC) obj;
                return Integer.compare(itemOrderC.item.order, ((ItemOrderC) obj2).item.order);
            }
            // Ascending by timestamp; case 28 and the default do the same for TimestampB and
            // TimestampC.
            case 27: {
                TimestampA timestampA = (TimestampA) obj;
                return Long.compare(timestampA.timestamp, ((TimestampA) obj2).timestamp);
            }
            case 28:
                return Long.compare(((TimestampB) obj).timestamp, ((TimestampB) obj2).timestamp);
            default:
                return Long.compare(((TimestampC) obj).timestamp, ((TimestampC) obj2).timestamp);
        }
    }
}
