/*
 * Native part of ImageBuilder: writes the calibration image, alternating black and white vertical
 * bars of barWidth mm at xdpi, black first at the left, as an 8-bit greyscale PNG made with zlib.
 */
#include <jni.h>
#include <math.h>
#include <stdio.h>
#include <stdlib.h>
#include <zlib.h>

static void put32(unsigned char *p, uLong v) {
    p[0] = v >> 24;
    p[1] = v >> 16;
    p[2] = v >> 8;
    p[3] = v;
}

static void writeChunk(FILE *f, const char *type, const unsigned char *data, uLong len) {
    unsigned char word[4];
    put32(word, len);
    fwrite(word, 1, 4, f);
    fwrite(type, 1, 4, f);
    fwrite(data, 1, len, f);
    put32(word, crc32(crc32(0, (const Bytef *) type, 4), data, len));
    fwrite(word, 1, 4, f);
}

JNIEXPORT void JNICALL Java_com_intel_realsenseviewer17613_ImageBuilder_nativeGenerateImage(
        JNIEnv *env, jclass clazz, jstring fileName, jint width, jint height, jdouble xdpi,
        jdouble ydpi, jdouble barWidth) {
    long bar = lround(barWidth / 25.4 * xdpi);
    uLong rowLen = width + 1, rawLen = rowLen * height, zLen = compressBound(rawLen);
    unsigned char *raw = malloc(rawLen), *z = malloc(zLen), ihdr[13] = {0};
    for (long i = 0; i < rawLen; i++) {
        long x = i % rowLen - 1; /* each row starts with filter byte 0 */
        raw[i] = x < 0 || (x / bar) % 2 == 0 ? 0 : 255;
    }
    compress(z, &zLen, raw, rawLen);
    put32(ihdr, width);
    put32(ihdr + 4, height);
    ihdr[8] = 8;
    const char *path = (*env)->GetStringUTFChars(env, fileName, NULL);
    FILE *f = fopen(path, "wb");
    if (f != NULL) {
        fwrite("\211PNG\r\n\032\n", 1, 8, f);
        writeChunk(f, "IHDR", ihdr, 13);
        writeChunk(f, "IDAT", z, zLen);
        writeChunk(f, "IEND", (const unsigned char *) "", 0);
        fclose(f);
    }
    (*env)->ReleaseStringUTFChars(env, fileName, path);
    free(raw);
    free(z);
}
