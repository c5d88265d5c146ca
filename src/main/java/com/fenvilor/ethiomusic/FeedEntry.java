/*
 * Holds one feed item (title, thumbnail link, release text and video id), filled by
 * ParseApplications through the setters or copied with the four-argument constructor.
 * setReleasedDate doesn't store its argument; it stores a phrase such as "3 hours ago", measured
 * against the clock at parse time, which FeedAdapter shows as is. The constructor assigns
 * releasedDate directly, so a copy keeps that phrase instead of reparsing it.
 */
package com.fenvilor.ethiomusic;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class FeedEntry implements Comparable<FeedEntry>{

    private String artistName;
    private String imageLink;
    private String releasedDate;
    private String videoId;

    public FeedEntry() {
    }

    public FeedEntry(String artistName, String imageLink, String releasedDate, String videoId) {
        this.artistName = artistName;
        this.imageLink = imageLink;
        this.releasedDate = releasedDate;
        this.videoId = videoId;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getArtistName() {
        return artistName;
    }

    public void setArtistName(String artistName) {
        this.artistName = artistName;
    }

    public String getImageLink() {
        return imageLink;
    }

    public void setImageLink(String imageLink) {
        this.imageLink = imageLink;
    }

    /**
     * Returns the relative phrase, or "" when parsing failed, not the original timestamp.
     */
    public String getReleasedDate() {
        return releasedDate;
    }

    @Override
    public String toString() {
        return "Name = " + getArtistName()
                + " date = " + getReleasedDate()
                + " vid = " + getVideoId();
    }

    public void setReleasedDate(String releasedDate) {
        // This stays "" when parsing throws, so the field then becomes empty.
        String stringTOSend = "";
        // The pattern has no zone: the text is read as UTC, which YouTube's feeds give (+00:00),
        // and any suffix after the seconds is ignored.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            Date dt = sdf.parse(releasedDate);
            java.util.Date currentTime = new java.util.Date();

            // All units come from one elapsed time, each truncated. 90 minutes gives min 90 and
            // hour 1, so "1 hour ago"; 10 days gives week 1, so "1 week ago"; 40 days gives week 5
            // and month 1, so "1 month ago"; 400 days gives year 1, which skips the month branch
            // for "1 year ago".
            int min = (int)TimeUnit.MILLISECONDS.toMinutes(currentTime.getTime() - dt.getTime());
            int hour = (int)TimeUnit.MILLISECONDS.toHours(currentTime.getTime() - dt.getTime());
            int day = (int)TimeUnit.MILLISECONDS.toDays(currentTime.getTime() - dt.getTime());
            int week = ((int)TimeUnit.MILLISECONDS.toDays(currentTime.getTime() - dt.getTime())) / 7;
            int month = ((int)TimeUnit.MILLISECONDS.toDays(currentTime.getTime() - dt.getTime())) / 30;
            int year = ((int)TimeUnit.MILLISECONDS.toDays(currentTime.getTime() - dt.getTime())) / 365;


            // Branch order picks the smallest unit that fits; the month and year phrases keep the
            // singular word for any count.
            if(min < 60 ){
                stringTOSend = min + " minutes ago";
            }else if(hour > 0 && hour < 24){
                if(hour < 2){
                    stringTOSend = hour + " hour ago";
                }else {
                    stringTOSend = hour + " hours ago";
                }
            }else if ( day > 0 && day < 7){
                if(day < 2){
                    stringTOSend = day + " day ago";
                }else {
                    stringTOSend = day + " days ago";
                }
            }else if( week > 0 && week < 5){
                if(week < 2){
                    stringTOSend = week + " week ago";
                }else {
                    stringTOSend = week + " weeks ago";
                }
            }else if( month > 0 && year == 0){
                stringTOSend = month + " month ago";
            } else if(year > 0){
                stringTOSend = year + " year ago";
            }


        }catch (Exception  e){
            e.printStackTrace();
        }
        System.out.println( "String To Send is " + stringTOSend);

        this.releasedDate = stringTOSend;
    }

    /**
     * Every pair compares equal, so a stable sort such as Collections.sort leaves the order
     * unchanged.
     */
    @Override
    public int compareTo(FeedEntry o) {



        return 0;


    }
}
