/*
 * Private names of the legacy database file, its table and columns.
 */
package com.ixtenix.felis.core.di.LegacyEventsMigration

private const val DB_NAME = "bqevent.db"

private const val EVENT_TABLE = "event"
private const val COLUMN_SEQNUM = "seqnum"
private const val COLUMN_DATA = "data"
