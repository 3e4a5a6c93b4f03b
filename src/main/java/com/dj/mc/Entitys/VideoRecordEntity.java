package com.dj.mc.Entitys;

/**
 * A page of videos: data.records.
 */
public class VideoRecordEntity extends ZanVideoEntity {
}
