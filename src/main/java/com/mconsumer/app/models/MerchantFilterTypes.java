package com.mconsumer.app.models;

/**
 * A merchant type offered as a filter chip; it carries the same fields.
 */
public class MerchantFilterTypes extends MerchantTypes {
}
