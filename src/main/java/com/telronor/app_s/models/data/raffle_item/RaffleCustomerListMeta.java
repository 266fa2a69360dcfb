package com.telronor.app_s.models.data.raffle_item;

/**
 * The paging data ("_meta") of a lottery's participant list; nothing of it is read yet.
 */
public class RaffleCustomerListMeta {
}
