/*
 * Adds no members and relies only on the fields inherited from BaseContentInfo.
 */
package com.taldatec.wodel.entry.contentinfo;

public class ProductPurchaseContentInfo extends BaseContentInfo {

}
