/*
 * Data-load callback that re-applies the activity's current big and small type ids to its first
 * fragment's category filter, with a first argument of 1.
 */
package com.valvitec.consumer.buysend.ui;

class BuySendInShopConfirmCallback implements ShopDataLoader {
    final BuySendInShopActivity activity;

    @Override
    public void loadData()
    {
        activity.firstFragment.setCategoryFilter(1, activity.bigTypeId, activity.smallTypeId);
    }

    BuySendInShopConfirmCallback(BuySendInShopActivity buysendinshopactivity)
    {
        activity = buysendinshopactivity;
    }
}
