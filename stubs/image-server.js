// Stand-in for the image server that upload addresses point at (upload.url): serves the files that
// /auto/upload/save writes to the upload folder (upload.path, "upload" in the working directory).
const http = require('http');
const fs = require('fs');
const path = require('path');

const PORT = 18084;
const DIR = path.resolve('upload');

http.createServer((req, res) => {
  const file = path.join(DIR, path.basename(decodeURIComponent(req.url.split('?')[0])));
  fs.readFile(file, (err, data) => {
    if (err) {
      res.writeHead(404);
      return res.end();
    }
    res.writeHead(200, { 'Content-Type': file.endsWith('.jpg') ? 'image/jpeg' : 'application/octet-stream' });
    res.end(data);
  });
}).listen(PORT, '127.0.0.1', () => console.log(`image server stand-in on ${PORT}, serving ${DIR}`));
