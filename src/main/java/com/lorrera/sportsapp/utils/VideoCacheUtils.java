/*
 * Works with per-user cache files and compares joint-angle sequences. Video and pose paths are
 * built from the userId under folders obtained from FileUtils. Duration and frame count come from
 * MediaMetadataRetriever, which is released in each finally. transposeColumns turns per-frame
 * angle rows into nine per-joint series, and toIntArray converts them. dtwDistance measures how
 * far two series differ, and the weight methods map distances onto factors between 0.2 and 1.
 */
package com.lorrera.sportsapp.utils;

import android.app.Activity;
import android.media.MediaMetadataRetriever;

import com.lorrera.sportsapp.data.PosePointData;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class VideoCacheUtils {
    public static int getVideoDuration(Activity activity,int userId){
        MediaMetadataRetriever mMMR = new MediaMetadataRetriever();
        try {
            mMMR.setDataSource(getVideoPath(activity,userId));
            String duration = mMMR.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // Duration is in milliseconds. A missing key gives null, and parseInt then throws
            // NumberFormatException; setDataSource throws if the file can't be opened.
            return Integer.parseInt(duration);
        } finally {
            // Errors from release are swallowed so they never replace the result or the exception
            // already thrown.
            try { mMMR.release(); } catch (Exception ignored) { }
        }
    }

    public static String getVideoPath(Activity activity,int userId){
        String cacheFileDir = FileUtils.getExternalFilesDirPath(activity, "CacheVideo");
        File checkFile = new File(cacheFileDir, userId + ".mp4");
        return checkFile.getAbsolutePath();
    }

    public static int getVideoFrameCount(Activity activity,int userId){
        MediaMetadataRetriever mMMR = new MediaMetadataRetriever();
        try {
            mMMR.setDataSource(getVideoPath(activity,userId));
            String frameCount = mMMR.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_FRAME_COUNT);
            // Null metadata here likewise ends in NumberFormatException.
            return Integer.parseInt(frameCount);
        } finally {
            try { mMMR.release(); } catch (Exception ignored) { }
        }
    }

    public static PosePointData getPosePointData(Activity activity,int userId){
        String cacheFileDir = FileUtils.getExternalFilesDirPath(activity, "CacheJSON");
        File checkFile = new File(cacheFileDir, userId + ".json");
        return JsonUtils.fromJson2(JsonUtils.readFileText(activity, checkFile.getAbsolutePath()), PosePointData.class);
    }


    public static int[] toIntArray(List<Integer> list){
        int[] ret = new int[list.size()];
        for(int i = 0;i < list.size();i++)
            ret[i] = list.get(i);
        return ret;
    }


    // Dynamic time warping distance, normalized by the length of the first sequence
    public static double dtwDistance(int[] arrayA, int[] arrayB){
        // If either series is empty the result is 0, the same score an exact match gets.
        if (arrayA.length == 0 || arrayB.length==0)
            return 0;
        double[][]dtw;
        dtw=new double[arrayA.length][arrayB.length];
        // Each cell is the cost |a-b| plus the cheapest of its left, upper and diagonal
        // neighbours; the first row and column can only accumulate along their edge. For example,
        // A=[10,20] and B=[10,20,20] give a final cell of 0, since repeating a value costs
        // nothing.
        for(int i = 0; i < arrayA.length; i++){
            for(int j = 0; j < arrayB.length; j++){
                if(i==0){
                    if (j==0){
                        dtw[i][j]=Math.abs(arrayA[i] - arrayB[j]);
                    }else{
                        dtw[i][j]=Math.abs(arrayA[i] - arrayB[j])+dtw[i][j-1];
                    }
                }else{
                    if(j==0){
                        dtw[i][j]=Math.abs(arrayA[i] - arrayB[j])+dtw[i-1][j];
                    }else{
                        dtw[i][j]=Math.abs(arrayA[i] - arrayB[j])+
                                Math.min(Math.min(dtw[i-1][j-1],dtw[i-1][j]),dtw[i][j-1]);
                    }
                }
            }
        }
        // Dividing by arrayA's length makes the result depend on argument order. The table holds
        // length-of-A times length-of-B doubles.
        return dtw[arrayA.length-1][arrayB.length-1]/arrayA.length;
    }

    /**
     * Always returns nine lists. Every row must hold at least nine values, extra values are
     * ignored, and an empty matrix gives nine empty lists.
     */
    public static List<List<Integer>> transposeColumns(List<List<Integer>> matrix) {
        List<List<Integer>> transposed = new ArrayList<>();
        transposed.add(new ArrayList<>());
        transposed.add(new ArrayList<>());
        transposed.add(new ArrayList<>());
        transposed.add(new ArrayList<>());
        transposed.add(new ArrayList<>());
        transposed.add(new ArrayList<>());
        transposed.add(new ArrayList<>());
        transposed.add(new ArrayList<>());
        transposed.add(new ArrayList<>());
        for (int i = 0; i < matrix.size(); i++) {
            transposed.get(0).add(matrix.get(i).get(0));
            transposed.get(1).add(matrix.get(i).get(1));
            transposed.get(2).add(matrix.get(i).get(2));
            transposed.get(3).add(matrix.get(i).get(3));
            transposed.get(4).add(matrix.get(i).get(4));
            transposed.get(5).add(matrix.get(i).get(5));
            transposed.get(6).add(matrix.get(i).get(6));
            transposed.get(7).add(matrix.get(i).get(7));
            transposed.get(8).add(matrix.get(i).get(8));
        }
        return transposed;
    }

    public static  double getDistanceWeight(double distance){
        if (distance<=4.0){
            return 1;
        }else if (distance<=5.0){
            return 0.95;
        }else if (distance<=8.0){
            return 0.9;
        }else if (distance<=12.0){
            return 0.8;
        }else if (distance<=15.0){
            return 0.7;
        }else if (distance<=25.0){
            // Falls linearly from 0.7 at 15 down to 0.2 at 25, so distance 20 gives 5*0.5/10+0.2 =
            // 0.45. Bounds are inclusive, so exactly 15 still takes 0.7.
            return (25-distance)*0.5/(25-15)+0.2;
        }else{
            return 0.2;
        }
    }

    public static  float getAngleWeight(int distance){
        // Bounds are strict: 70 gives 0.4 and 71 gives 0.3. Values of 20 or less, including
        // negatives, give 1.0.
        if (distance>70){
            return 0.3f;
        }else if (distance>60){
            return 0.4f;
        }else if (distance>50){
            return 0.5f;
        }else if (distance>40){
            return 0.6f;
        }else if (distance>30){
            return 0.7f;
        }else if (distance>20){
            return 0.8f;
        }else{
            return 1.0f;
        }
    }

}
